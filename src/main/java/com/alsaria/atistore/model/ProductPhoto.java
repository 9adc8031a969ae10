/*
 * Plain holder that ties a photo filename to a store id and a product id.
 */
package com.alsaria.atistore.model;

public class ProductPhoto {

    public long Id;
    public int StoreId;
    public int ProductId;
    public String PhotoFilename;
}
