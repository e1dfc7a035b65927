/*
 * Holds a dividing line's width as a float and its background color as a string.
 */
package com.calverex.reactnativesweeper.bean;

/**
 * 房间分割线
 */
public class MapLineBean implements Cloneable {
    private float lineWidth;
    private String bgColor;

    public String getBgColor() {
        return bgColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * A shallow copy is enough since the fields are a float and an immutable String;
     * MapAreaData.clone() calls this.
     */
    @Override
    protected MapLineBean clone() throws CloneNotSupportedException {
        return (MapLineBean) super.clone();
    }
}
