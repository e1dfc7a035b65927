package com.calverex.smart.sdk.bean;

/** The cloud's product for a Matter vendor and product id: its own product id and how it is reached. */
public class MatterProductInfoBean {
    private String productId;
    /** 1: bound directly in the home; otherwise the device gets the token written. */
    private int accessType;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getAccessType() {
        return accessType;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }
}
