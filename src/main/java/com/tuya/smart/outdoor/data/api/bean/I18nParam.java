/*
 * Value object pairing a product id with a long i18n time; both are set in the constructor and can
 * be replaced through setters.
 */
package com.tuya.smart.outdoor.data.api.bean;

public class I18nParam {
    /**
     * Backs getI18nTime and setI18nTime despite the shorter field name.
     */
    private  long i18Time;
    private  String productId;


    public I18nParam(String productId,long i18Time){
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
