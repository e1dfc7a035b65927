package com.calverex.smart.message.base.bean;

/**
 * Pairs a label, which is fixed once built, with an int selection value that starts at 0.
 */
public class TemperatureBean {

    private final String label;

    private int isSelected;

    public TemperatureBean(String label) {
        this.label = label;
        isSelected = 0;
    }

    public String getLabel() {
        return label;
    }

    public int isSelected() {
        return isSelected;
    }

    public void setSelected(int selected) {
        isSelected = selected;
    }

}
