package com.calverex.smart.panel.usecase.panelmore.bean;

/**
 * The cloud's Wi-Fi signal threshold for a device (dBm): a reading above it counts as good.
 */
public class RssiExtremityBean {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
