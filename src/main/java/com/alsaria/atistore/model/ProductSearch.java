/*
 * Carries a list of products and a list of categories together.
 */
package com.alsaria.atistore.model;

import java.util.List;

public class ProductSearch {
    public List<Product> Products;
    public List<Category> ProductCategories;
}
