package com.alsaria.atistore.model;

/**
 * One row of the combined search list: a product, a category, or the show-more toggle.
 */
public class ProductCategorySearch {
    public boolean isProduct;
    public boolean isFirstItem;
    public boolean isThirdItem;
    public boolean isLastItem;
    public boolean isShowMoreText;
    public Product product;
    public Category category;
}
