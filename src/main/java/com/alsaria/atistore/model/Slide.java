/*
 * Plain holder for one slide: title, URL, an image filename held under four spellings, a string
 * index, a byte store type, a store id and a nullable disabled flag.
 */
package com.alsaria.atistore.model;

@SuppressWarnings("unused")
public class Slide {

    public int Id;
    public String Title;
    public String URL;
    public String ImageFilename;
    public String ImageFileName;
    public String ImgFileName;
    public String ImgFilename;
    public String RegDate;
    public String Idx;
    public byte StoreType;
    public int StoreId;
    public Boolean IsDisabled;
}
