/*
 * Plain data holder for an audio item: id, title, link, image link.
 */
package com.alsaria.atistore.model;

public class AudioModel {

    public int Id;

    public String Title;

    public String URL;

    public String ImageFileURL;
}
