package com.calverex.sdk.matterlib;

import com.calverex.smart.sdk.api.IThingMatterOperation;

/** Operations on the Matter devices of the named fabric. */
public class MatterOperation implements IThingMatterOperation {
    private final String fabricName;

    public MatterOperation(String fabricName) {
        this.fabricName = fabricName;
    }

    public String getFabricName() {
        return fabricName;
    }
}
