package com.tuya.camera.bean;

import java.io.Serializable;

/**
 * A cloud storage commodity (plan) that the store offers for a camera: its code, name and
 * description. It travels between the order page and the commodity list as an intent extra.
 */
public class CloudCommodityBean implements Serializable {
    private String commodityCode;
    private String commodityName;
    private String commodityDesc;

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommodityDesc() {
        return commodityDesc;
    }

    public void setCommodityDesc(String commodityDesc) {
        this.commodityDesc = commodityDesc;
    }
}
