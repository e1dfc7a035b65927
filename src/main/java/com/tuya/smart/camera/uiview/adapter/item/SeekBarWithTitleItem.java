package com.tuya.smart.camera.uiview.adapter.item;

import java.util.List;

/**
 * Slider row with a title, a range, a step and a unit; where values are given, the progress is
 * an index into them and the row shows the value instead of the number.
 */
public class SeekBarWithTitleItem extends SeekBarItem {
    public String title;
    public int min = 0;
    public int max = 100;
    public int step = 1;
    public String unit;
    public List<String> values;

    public SeekBarWithTitleItem(String id, String title, int progress) {
        super(id, progress);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
