package com.calverex.smart.intelligence.api.bean;

/**
 * One day of the energy card's low-carbon chart: its date label and its value.
 */
public class EnergyPair {
    private String date;
    private float value;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
