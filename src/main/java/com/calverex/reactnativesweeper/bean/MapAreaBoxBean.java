package com.calverex.reactnativesweeper.bean;

/**
 * The box of a map area (a sticker's rectangle): its fill and border colours. Both fields are
 * Strings, so a shallow clone copies the whole state.
 */
public class MapAreaBoxBean implements Cloneable {
    private String bgColor;
    private String borderColor;

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    /** Package-visible, so that MapAreaData.clone can copy its box. */
    @Override
    protected MapAreaBoxBean clone() throws CloneNotSupportedException {
        return (MapAreaBoxBean) super.clone();
    }
}
