package com.calverex.smart.android.device.bean;

import java.io.Serializable;

/**
 * Schema of a value data point, parsed from its property: the range, the step, the scale (the
 * number of decimals that the integer value holds) and the unit.
 */
public class ValueSchemaBean implements Serializable {
    public static final String type = "value";

    public int max;
    public int min;
    public int step;
    public int scale;
    public String unit;

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
