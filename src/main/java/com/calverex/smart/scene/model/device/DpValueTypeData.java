/*
 * Holds numeric settings (min, max, scale, step), a unit string and an untyped current value. Its
 * fields are public and also have getters and setters.
 */
package com.calverex.smart.scene.model.device;

import java.io.Serializable;

public class DpValueTypeData implements Serializable {
    /**
     * Untyped, so readers must cast it to the type they expect.
     */
    public Object currentValueKey;
    /**
     * Each int here defaults to 0. Nothing checks that min is at most max, or that step is
     * positive.
     */
    public int max;
    public int min;
    public int scale;
    public int step;
    public String unit;

    public Object getCurrentValueKey() {
        return this.currentValueKey;
    }

    public int getMax() {
        return this.max;
    }

    public int getMin() {
        return this.min;
    }

    public int getScale() {
        return this.scale;
    }

    public int getStep() {
        return this.step;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setCurrentValueKey(Object currentValueKey) {
        this.currentValueKey = currentValueKey;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
