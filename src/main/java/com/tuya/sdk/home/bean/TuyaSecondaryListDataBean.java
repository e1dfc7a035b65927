/*
 * Bundles three lists, of DeviceBizPropBean, ProductRefBean and ProductStandardConfig records,
 * with a relation string, all as public fields with matching getters and setters. Nothing ties the
 * lists together in code: their lengths and order are not checked against one another, no copies
 * are made, and any field can be null until it is assigned.
 */
package com.tuya.sdk.home.bean;

import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.calverex.smart.home.sdk.bean.ProductRefBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;

import java.util.List;

public class TuyaSecondaryListDataBean {
    public List<DeviceBizPropBean> deviceBizPropBeans;
    public List<ProductRefBean> productRefBeans;
    public List<ProductStandardConfig> productStandardConfigs;
    public String relation;

    public List<DeviceBizPropBean> getDeviceBizPropBeans() {
        return deviceBizPropBeans;
    }

    public List<ProductRefBean> getProductRefBeans() {
        return productRefBeans;
    }

    public List<ProductStandardConfig> getProductStandardConfigs() {
        return productStandardConfigs;
    }

    public String getRelation() {
        return relation;
    }

    public void setDeviceBizPropBeans(List<DeviceBizPropBean> deviceBizPropBeans) {
        this.deviceBizPropBeans = deviceBizPropBeans;
    }

    public void setProductRefBeans(List<ProductRefBean> productRefBeans) {
        this.productRefBeans = productRefBeans;
    }

    public void setProductStandardConfigs(List<ProductStandardConfig> productStandardConfigs) {
        this.productStandardConfigs = productStandardConfigs;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }
}
