/*
 * Holds the value schema of one data point: numeric bounds, step and scale, a maximum length,
 * allowed range entries with labels, a type and a unit.
 * ThingLightSceneActionDpBean.getValueSceheamData builds it by parsing its dpProperty JSON with
 * fastjson, which fills these fields through the setters.
 */
package com.calverex.light.android.scene.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ThingLightDpPropertyBean implements Serializable {

    /**
     * Elements are typed Object because the parsed JSON decides their type; callers must check or
     * cast each one.
     */
    private List<Object> label;

    /**
     * Bounds and step are doubles, so fractional schemas are kept, while scale and selectedValue
     * are ints.
     */
    private double max;

    private int maxlen;

    private double min;

    /**
     * Range and label are separate lists, so nothing here checks that their sizes or orders match.
     */
    private List<Object> range;

    private int scale;

    /**
     * Starts at 0 unless the parsed JSON or a caller sets it.
     */
    private int selectedValue;

    private double step;

    private String type;

    private String unit;

    public List<Object> getLabel() {
        return label;
    }

    public double getMax() {
        return max;
    }

    public int getMaxlen() {
        return maxlen;
    }

    public double getMin() {
        return min;
    }

    public List<Object> getRange() {
        return range;
    }

    public int getScale() {
        return scale;
    }

    public int getSelectedValue() {
        return selectedValue;
    }

    public double getStep() {
        return step;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public void setLabel(List<Object> label) {
        this.label = label;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public void setMaxlen(int maxlen) {
        this.maxlen = maxlen;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public void setRange(List<Object> range) {
        this.range = range;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
    }

    public void setStep(double step) {
        this.step = step;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
