package com.calverex.sensor.rangefinder.bean.distance;

/** One distance the rangefinder measured, with the unit it is given in. */
public class ThingRangeFinderDistanceBean {
    private double value;
    private String unit;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
