/*
 * Holds a CountFrom lower bound, a nullable CountTo, a discount string and the resulting final
 * price.
 */
package com.alsaria.atistore.model;

public class ProductDiscount {

    public int CountFrom;
    public Integer CountTo;
    public String Discount;
    public int FinalPrice;
}
