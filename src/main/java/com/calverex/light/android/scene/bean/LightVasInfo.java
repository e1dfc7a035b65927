/*
 * Describes a value-added service for lights by its unique code, whether its ability is enabled,
 * and a list of VasKeyPoint entries.
 */
package com.calverex.light.android.scene.bean;

import java.io.Serializable;
import java.util.List;

public class LightVasInfo implements Serializable {

    /**
     * 能力是否开启
     */
    private boolean abilityEnabled;

    /**
     * The getter returns this list itself, and it stays null until setKeyPoints is called.
     */
    private List<VasKeyPoint> keyPoints;

    /**
     * 增值服务的唯一编码
     */
    private String vasCode;

    public List<VasKeyPoint> getKeyPoints() {
        return keyPoints;
    }

    public String getVasCode() {
        return vasCode;
    }

    public boolean isAbilityEnabled() {
        return abilityEnabled;
    }

    public void setAbilityEnabled(boolean abilityEnabled) {
        this.abilityEnabled = abilityEnabled;
    }

    public void setKeyPoints(List<VasKeyPoint> keyPoints) {
        this.keyPoints = keyPoints;
    }

    public void setVasCode(String vasCode) {
        this.vasCode = vasCode;
    }

}
