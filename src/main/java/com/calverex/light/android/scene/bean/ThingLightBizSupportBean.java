/*
 * Pairs a business ability code with a flag saying whether that ability is supported.
 */
package com.calverex.light.android.scene.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ThingLightBizSupportBean implements Serializable {

    // Business ability code
    private String bizCode;
    // true: support，false：not support
    private boolean support;

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public boolean isSupport() {
        return support;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }
}
