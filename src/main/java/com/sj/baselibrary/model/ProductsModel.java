/*
 * Pairs a ProductsType with styled display text for it, with no validation, so either field may be
 * null or be replaced at any time through its setter.
 */
package com.sj.baselibrary.model;

import android.text.Spanned;

public class ProductsModel {

    private ProductsType type;
    private Spanned product;

    public ProductsModel(ProductsType type, Spanned product) {
        this.type = type;
        this.product = product;
    }

    public ProductsType getType() {
        return type;
    }

    public void setType(ProductsType type) {
        this.type = type;
    }

    public Spanned getProduct() {
        return product;
    }

    public void setProduct(Spanned product) {
        this.product = product;
    }

}
