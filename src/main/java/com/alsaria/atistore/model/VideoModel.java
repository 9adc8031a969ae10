/*
 * Plain holder for a video entry: id, title, image URL and video URL.
 */
package com.alsaria.atistore.model;

@SuppressWarnings("unused")
public class VideoModel {
    public int Id;
    public String Title;
    public String ImageFileURL;
    public String URL;
}
