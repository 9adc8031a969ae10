/*
 * Plain holder for one line of an order: product and variant names, price, count and line status
 * with its title.
 */
package com.alsaria.atistore.model;

public class OrderProduct {

    public String ProductName;
    public String ProductVariantName;
    public int Price;
    public int Count;
    public int OrderProductStatus;
    public String OrderProductStatusTitle;
}
