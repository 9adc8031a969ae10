/*
 * Mutable request details for a chat item: kind, position, text, file, size, image dimensions and
 * file location URL.
 */
package com.alsaria.atistore.model;

import java.io.File;
import java.net.URL;

public class ChatRequestBody {
    public int type;
    public int position;
    public String duration;
    public String message;
    public File file;
    public String size;
    public int imageHeight;
    public int imageWidth;
    public URL fileLocationUrl;

}
