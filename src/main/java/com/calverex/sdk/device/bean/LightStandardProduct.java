/*
 * Holds the basic information for a national-standard light product: whether it is one, its
 * productId and productType, and the productIds of products whose groups it can join. Each field
 * is a plain mutable value with no validation, so it keeps its Java default until its setter runs.
 */
package com.calverex.sdk.device.bean;

import java.util.List;

/**
 *
 *  国标灯产品基本信息
 *
 */
public class LightStandardProduct {
    //是否为国标灯产品
    private boolean lightStandard;
    //国标灯产品可以加入的组的产品productId;
    private List<String> supportJoinGroupProductIds;
    //产品的productId，productType
    private String productId;
    private int productType;

    public String getProductId() {
        return productId;
    }

    public int getProductType() {
        return productType;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this bean; it is null
     * until setSupportJoinGroupProductIds is called.
     */
    public List<String> getSupportJoinGroupProductIds() {
        return supportJoinGroupProductIds;
    }

    public boolean isLightStandard() {
        return lightStandard;
    }

    public void setLightStandard(boolean lightStandard) {
        this.lightStandard = lightStandard;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setSupportJoinGroupProductIds(List<String> supportJoinGroupProductIds) {
        this.supportJoinGroupProductIds = supportJoinGroupProductIds;
    }
}
