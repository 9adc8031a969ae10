/*
 * Plain holder for one cart line: product and variant identity, prices, image, and stock and order
 * count limits.
 */
package com.alsaria.atistore.model;

public class PersonCart {

    public long Id;
    public short ProductType;
    public long ProductId;
    public String Name;
    /**
     * ProductVariantId, Discount, ExistingCount and OrderMaxCount are boxed and can be null,
     * unlike the primitive counts, which default to zero.
     */
    public Long ProductVariantId;
    public String ProductVariantName;
    public int Price;
    public Integer Discount;
    public int FinalPrice;
    public String ImageFilename;
    public int ProductCount;
    public Integer ExistingCount;
    public Integer OrderMaxCount;
    public int OrderMinCount;
    public int OrderRateCount;
    public int CartCount;
}
