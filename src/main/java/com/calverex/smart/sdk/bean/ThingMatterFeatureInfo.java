package com.calverex.smart.sdk.bean;

import java.io.Serializable;

/**
 * The feature bits that a Matter device announces: a flag value and a config value, each a bit
 * field read bit by bit (bit 3 of the flags marks a Thread device commissioned over BLE).
 */
public class ThingMatterFeatureInfo implements Serializable {

    private int flagValue;
    private int configValue;

    public int getFlagValue() {
        return flagValue;
    }

    public void setFlagValue(int flagValue) {
        this.flagValue = flagValue;
    }

    public int getConfigValue() {
        return configValue;
    }

    public void setConfigValue(int configValue) {
        this.configValue = configValue;
    }

    /** Whether bit {@code bit} of the flag value is set. */
    public boolean isFlagValueEnable(int bit) {
        return ((flagValue >> bit) & 1) == 1;
    }

    /** Whether bit {@code bit} of the config value is set. */
    public boolean isConfigEnable(int bit) {
        return ((configValue >> bit) & 1) == 1;
    }
}
