/*
 * Plain data holder for one layout module: four banner slots, each with a category id, product id,
 * URL and mobile image filename, plus text, colour, video fields and switches for which product
 * details show.
 */
package com.alsaria.atistore.model;

public class ModuleLayout {

    public int Id;
    public int ModuleId;
    public int Banner1ProductCategoryId;
    public long Banner1ProductId;
    public String Banner1URL;
    public String Banner1ImageFilename_Mobile;
    public int Banner2ProductCategoryId;
    public long Banner2ProductId;
    public String Banner2URL;
    public String Banner2ImageFilename_Mobile;
    public int Banner3ProductCategoryId;
    public long Banner3ProductId;
    public String Banner3URL;
    public String Banner3ImageFilename_Mobile;
    public int Banner4ProductCategoryId;
    public long Banner4ProductId;
    public String Banner4URL;
    public String Banner4ImageFilename_Mobile;
    public String ProductCategoryId;
    public String ProductsId;
    public String VideoScriptCode;
    public String Text;
    public String Title;
    public String VideoCaption;
    /**
     * Boxed Double, so it stays null until assigned, unlike the primitive fields beside it that
     * default to zero or false.
     */
    public Double ProductOfferEndTotalMilliseconds;
    public boolean ProductOverviewEnabled;
    public boolean ProductPriceEnabled;
    public boolean ProductTitleEnabled;
    public boolean ProductCartEnabled;
    public String TextColor;
}
