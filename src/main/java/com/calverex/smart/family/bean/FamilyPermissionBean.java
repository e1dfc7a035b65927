package com.calverex.smart.family.bean;

import java.io.Serializable;

/**
 * A home's member permission as the cloud sends it (JSON): its type and its state (1 on, 0 off).
 */
public class FamilyPermissionBean implements Serializable {
    private int permType;
    private int permState;

    public int getPermType() {
        return permType;
    }

    public void setPermType(int permType) {
        this.permType = permType;
    }

    public int getPermState() {
        return permState;
    }

    public void setPermState(int permState) {
        this.permState = permState;
    }
}
