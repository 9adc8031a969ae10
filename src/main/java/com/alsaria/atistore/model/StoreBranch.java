/*
 * Holds a branch's id, name and logo filename.
 */
package com.alsaria.atistore.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class StoreBranch {

    /**
     * Gson maps the JSON keys Id and Name onto these lowercase fields, while LogoFilename keeps
     * its own name.
     */
    @SerializedName("Id")
    public int id;
    @SerializedName("Name")
    public String name;
    public String LogoFilename;
}
