/*
 * Records one ability code with two flags: whether a customer can buy it and whether its
 * value-added service is on.
 */
package com.calverex.light.android.scene.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ThingLightHighPowerBean implements Serializable {

    // Ability code
    private String abilityCode;

    // Whether it can be purchased
    private boolean buyableForCustomer;

    // Whether the value added service is enabled
    private boolean vasEnabled;

    public String getAbilityCode() {
        return abilityCode;
    }

    public boolean isBuyableForCustomer() {
        return buyableForCustomer;
    }

    public boolean isVasEnabled() {
        return vasEnabled;
    }

    public void setAbilityCode(String abilityCode) {
        this.abilityCode = abilityCode;
    }

    public void setBuyableForCustomer(boolean buyableForCustomer) {
        this.buyableForCustomer = buyableForCustomer;
    }

    public void setVasEnabled(boolean vasEnabled) {
        this.vasEnabled = vasEnabled;
    }

}
