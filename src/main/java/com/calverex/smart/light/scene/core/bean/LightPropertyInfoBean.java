package com.calverex.smart.light.scene.core.bean;

import androidx.annotation.Keep;

/**
 * One light property to save: its code and its value, sent as JSON in the save call's list.
 */
@Keep
public class LightPropertyInfoBean {
    private String code;
    private String value;

    public LightPropertyInfoBean(String code, String value) {
        this.code = code;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
