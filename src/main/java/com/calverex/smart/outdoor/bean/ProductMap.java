/*
 * Wraps a string-keyed map of ProductIcon values that stays null until set. The getter returns the
 * stored map itself, so changes made through it show up in this object.
 */
package com.calverex.smart.outdoor.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class ProductMap {
    private Map<String, ProductIcon> productIconVOMap;

    public Map<String, ProductIcon> getProductIconVOMap() {
        return productIconVOMap;
    }

    public void setProductIconVOMap(Map<String, ProductIcon> productIconVOMap) {
        this.productIconVOMap = productIconVOMap;
    }

}
