package com.calverex.smart.sdk.bean;

/** A Matter fabric a device is commissioned to: its label, its index, and whether it is this app's. */
public class OperationalFabricInfo {
    public String label;
    public int fabricIndex;
    public boolean isCurrent;

    @Override
    public String toString() {
        return "OperationalFabricInfo{label=" + label + ", fabricIndex=" + fabricIndex + ", isCurrent=" + isCurrent + "}";
    }
}
