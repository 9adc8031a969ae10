/*
 * Plain holder for a review: a short id, review and reply text, rate strings kept as text, and
 * person and product names.
 */
package com.alsaria.atistore.model;

public class OrderReview {

    public short Id;
    public String Review;
    public String Rate;
    public String RegDate;
    public String Reply;
    public String PersonName;
    public String ProductName;
    public String ProductRate;
}
