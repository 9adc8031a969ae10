/*
 * Plain holder for one news item: id, title, overview text, image URL and date string.
 */
package com.alsaria.atistore.model;

@SuppressWarnings("unused")
public class NewsModel {
    public int Id;
    public String Title;
    public String Overview;
    public String ImageFileURL;
    public String RegDate;
}
