package com.calverex.device.base.info.bean;

/**
 * One cell of the device icon grid: a category title (type 1, value is its name) or an icon
 * (type 2, value is its address, selected when it is the device's icon).
 */
public class ChooseIconGridData {
    private int type;
    private String value;
    private boolean selected;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
