/*
 * Plain holder for a business id, its numeric type and its display order, one element of the list
 * that moveRelationList returns.
 */
package com.calverex.sdk.home.bean;

public class LightUniversalBean {

    private String bizId;
    private int bizType;
    private int displayOrder;

    public String getBizId() {
        return bizId;
    }

    public int getBizType() {
        return bizType;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }
}
