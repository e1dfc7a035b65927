/*
 * Serializable holder for a bizId string, an integer bizType and a list of LightVasInfo entries,
 * all filled and read through plain getter and setter pairs with no checks.
 */
package com.calverex.light.android.scene.bean;

import java.io.Serializable;
import java.util.List;

/**
 * vas light key point
 *
 */
public class ThingLightVasKeyPointBean implements Serializable {

    private String bizId;
    private int bizType;
    /**
     * The list is stored by reference and is null until setVasInfo runs.
     */
    private List<LightVasInfo> vasInfo;

    public String getBizId() {
        return bizId;
    }

    public int getBizType() {
        return bizType;
    }

    public List<LightVasInfo> getVasInfo() {
        return vasInfo;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setVasInfo(List<LightVasInfo> vasInfo) {
        this.vasInfo = vasInfo;
    }
}
