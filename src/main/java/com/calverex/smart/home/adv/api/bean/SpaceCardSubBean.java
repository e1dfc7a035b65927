/*
 * Holds one reading whose five fields are set only by the constructor; there are no setters, so
 * the values never change afterward.
 */
package com.calverex.smart.home.adv.api.bean;

/**
 * One reading of the space (indoor) card: its field name, label, unit, value and icon.
 */
public class SpaceCardSubBean {
    private String fieldName;
    private String name;
    private String unit;
    private String value;
    private String icon;

    public SpaceCardSubBean(String fieldName, String name, String unit, String value, String icon) {
        this.fieldName = fieldName;
        this.name = name;
        this.unit = unit;
        this.value = value;
        this.icon = icon;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * The value and its unit are kept as separate strings; joining them is left to the caller.
     */
    public String getValue() {
        return value;
    }

    public String getIcon() {
        return icon;
    }
}
