/*
 * Mutable bean holding product reference data, meant for fastjson binding: an id, numeric
 * attribute and response-time values, a free-form metadata map and a ProductStandardConfig, with
 * no logic linking the fields.
 */
package com.calverex.smart.home.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.calverex.smart.sdk.bean.ProductStandardConfig;

import java.util.Map;

public class ProductRefBean {

    private long bizAttribute;
    /**
     * The getter returns this stored map itself, not a copy, so callers that change it change this
     * bean's state.
     */
    private Map<String, Object> configMetas;
    /**
     * fastjson reads and writes this field under the JSON key "id" instead of "productId", so
     * renaming the Java field leaves the JSON format unchanged.
     */
    @JSONField(name = "id")
    private String productId;
    private long resptime;
    private ProductStandardConfig standardConfig;

    public long getBizAttribute() {
        return this.bizAttribute;
    }

    public Map<String, Object> getConfigMetas() {
        return this.configMetas;
    }

    public String getProductId() {
        return this.productId;
    }

    public long getResptime() {
        return this.resptime;
    }

    public ProductStandardConfig getStandardConfig() {
        return this.standardConfig;
    }

    public void setBizAttribute(long bizAttribute) {
        this.bizAttribute = bizAttribute;
    }


    public void setConfigMetas(Map<String, Object> configMetas) {
        this.configMetas = configMetas;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setResptime(long resptime) {
        this.resptime = resptime;
    }

    public void setStandardConfig(ProductStandardConfig standardConfig) {
        this.standardConfig = standardConfig;
    }
}
