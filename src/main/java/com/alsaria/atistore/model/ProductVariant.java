/*
 * Holder for one product variant, with a nullable ParentId, a sub-variant count, and boxed price,
 * discount and stock fields that may be null.
 */
package com.alsaria.atistore.model;

@SuppressWarnings("unused")
public class ProductVariant {

    public long Id;
    public long ProductId;
    public String Name;
    public String Color;
    public int FinalPrice;
    public Long ParentId;
    public int NumOfSubVariants;
    public Integer Price;
    public Integer Discount;
    public Integer DiscountPercentage;
    public Integer ProductCount;
    public Integer ExistingCount;
    public Boolean IsExist;
    /**
     * Selected starts as false rather than null, unlike IsExist, the other Boolean field.
     */
    public Boolean Selected = false;
}
