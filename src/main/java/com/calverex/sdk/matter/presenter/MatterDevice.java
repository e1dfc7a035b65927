package com.calverex.sdk.matter.presenter;

import com.calverex.smart.sdk.api.IThingMatterDevice;

/** A Matter device of the home on the named fabric. */
public class MatterDevice implements IThingMatterDevice {
    private final String fabricName;

    public MatterDevice(String fabricName) {
        this.fabricName = fabricName;
    }

    public String getFabricName() {
        return fabricName;
    }
}
