/*
 * Serializable holder for one value kept in two forms plus a unit string.
 */
package com.calverex.light.android.scene.bean;

import java.io.Serializable;

/**
 * vas key point
 *
 */
public class VasKeyPoint implements Serializable {

    /**
     * Both values are typed Object, so callers must check the runtime type before casting, and
     * either may be null.
     */
    private Object displayValue;
    private Object originalValue;
    private String unit;

    public Object getDisplayValue() {
        return displayValue;
    }

    public Object getOriginalValue() {
        return originalValue;
    }

    public String getUnit() {
        return unit;
    }

    public void setDisplayValue(Object displayValue) {
        this.displayValue = displayValue;
    }

    public void setOriginalValue(Object originalValue) {
        this.originalValue = originalValue;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
