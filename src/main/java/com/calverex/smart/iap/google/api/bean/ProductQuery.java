/*
 * Names one product to look up by its product id and product type; both fields start null and are
 * set through plain setters.
 */
package com.calverex.smart.iap.google.api.bean;

/**
 * 查询产品.
 */

public class ProductQuery {
    private String productId;

    private ProductType productType;

    public String getProductId() {
        return productId;
    }

    public ProductType getProductType() {
        return productType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(ProductType productType) {
        this.productType = productType;
    }
}
