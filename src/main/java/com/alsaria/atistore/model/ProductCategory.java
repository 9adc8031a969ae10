package com.alsaria.atistore.model;

@SuppressWarnings("unused")
public class ProductCategory {

    public int Id;
    public String Name;
    public String ImageFilename;
    public String IconFilename;
    /**
     * Defaults to false when not set.
     */
    public boolean IsLast;
}
