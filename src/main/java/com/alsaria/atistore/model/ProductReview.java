/*
 * Serializable review record with a short id, the reviewer's name, review and reply text and rate
 * strings, plus the product's id, name, rate and image filename.
 */
package com.alsaria.atistore.model;

import java.io.Serializable;

public class ProductReview implements Serializable {

    public short Id;
    public String Review;
    public String Rate;
    public String RegDate;
    public String Reply;
    public String PersonName;
    public long ProductId;
    public String ProductName;
    public String ProductRate;
    public String ProductImageFilename;
}
