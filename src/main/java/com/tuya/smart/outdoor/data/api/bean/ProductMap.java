/*
 * Holds a map from string keys to ProductIcon values; @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.tuya.smart.outdoor.data.api.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class ProductMap {

    /**
     * Null until set; the getter returns the stored map itself, so edits made through it change
     * this object.
     */
    private Map<String, ProductIcon> productIconVOMap;

    public Map<String, ProductIcon> getProductIconVOMap() {
        return productIconVOMap;
    }

    public void setProductIconVOMap(Map<String, ProductIcon> productIconVOMap) {
        this.productIconVOMap = productIconVOMap;
    }

}
