/*
 * A plain holder for one category's id, name, image and icon file names, last flag and colours;
 * getName returns Name.
 */
package com.alsaria.atistore.model;

@SuppressWarnings("unused")
public class Category {

    public int Id;
    public String Name;
    public String ImageFilename;
    public String IconFilename;
    /**
     * Defaults to false when not set.
     */
    public boolean IsLast;
    public String BGColor;
    public String Color;

    public String getName() {
        return Name;
    }
}
