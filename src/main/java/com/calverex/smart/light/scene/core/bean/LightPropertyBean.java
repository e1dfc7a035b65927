/*
 * Plain mutable holder for one light property: a code and value pair tagged with a business type
 * and a business id, all read and written through getters and setters.
 */
package com.calverex.smart.light.scene.core.bean;

import androidx.annotation.Keep;

/**
 * The AndroidX Keep annotation stops code shrinkers from removing or renaming this class.
 */
@Keep
public class LightPropertyBean {
    private String code;
    private String value;
    /**
     * Defaults to 0 until setBizType is called.
     */
    private int bizType;
    private String bizId;

    public String getBizId() {
        return bizId;
    }

    public int getBizType() {
        return bizType;
    }


    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
