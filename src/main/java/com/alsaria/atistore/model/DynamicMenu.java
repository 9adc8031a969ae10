/*
 * Menu entry data: title, link and icon filename, all public strings.
 */
package com.alsaria.atistore.model;

public class DynamicMenu {

    public String Title;

    public String URL;

    public String IconFilename;
}
