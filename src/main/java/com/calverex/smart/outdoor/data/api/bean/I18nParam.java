/*
 * Pairs a product id with a long time value, both set through the constructor and changeable
 * through setters.
 */
package com.calverex.smart.outdoor.data.api.bean;

public class I18nParam {

    private String productId;
    /**
     * The accessors are named I18nTime while this field is i18Time.
     */
    private long i18Time;

    public I18nParam(String productId, long i18Time) {
        this.productId = productId;
        this.i18Time = i18Time;
    }

    public long getI18nTime() {
        return i18Time;
    }

    public String getProductId() {
        return productId;
    }

    public void setI18nTime(long i18Time) {
        this.i18Time = i18Time;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
