/*
 * Response type of the Call<ContentPost> kept on ChatMessage: result, id, file URL.
 */
package com.alsaria.atistore.model;

public class ContentPost {


    public int Result;

    public long Id;

    public String FileURL;

}
