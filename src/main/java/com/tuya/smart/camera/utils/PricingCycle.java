/*
 * Billing period choices, each carrying the lowercase string that getValue returns.
 */
package com.tuya.smart.camera.utils;

public enum PricingCycle {
    MONTH("month"),
    YEAR("year");

    private String value;

    PricingCycle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
