/*
 * Plain bean for one sub-layout entry: six anchor positions as AttributesBean objects, sizes as
 * unparsed strings, and an integer level and weights. Accessors only read and write the fields,
 * with no checks, defaults or conversion.
 */
package com.calverex.smart.uibizcomponents.basecontainer.bean;

import com.calverex.smart.uibizcomponents.bean.AttributesBean;

public class SubLayoutBean {

    /**
     * Each anchor field stays null when it is never set.
     */
    private AttributesBean bottom;

    private AttributesBean centerX;

    private AttributesBean centerY;

    /**
     * Sizes are held as raw strings; nothing in this class turns them into numbers.
     */
    private String height;

    private AttributesBean left;

    /**
     * A primitive int, so an unset level reads as 0, not null.
     */
    private int level;

    /**
     * padHeight and padWidth are stored apart from height and width; neither falls back to the
     * other here.
     */
    private String padHeight;

    private String padWidth;

    private AttributesBean right;

    private AttributesBean top;

    /**
     * Like level, both weights read as 0 when never set.
     */
    private int weightH;

    private int weightV;

    private String width;

    public AttributesBean getBottom() {
        return bottom;
    }

    public AttributesBean getCenterX() {
        return centerX;
    }

    public AttributesBean getCenterY() {
        return centerY;
    }

    public String getHeight() {
        return height;
    }

    public AttributesBean getLeft() {
        return left;
    }

    public int getLevel() {
        return level;
    }

    public String getPadHeight() {
        return padHeight;
    }

    public String getPadWidth() {
        return padWidth;
    }

    public AttributesBean getRight() {
        return right;
    }

    public AttributesBean getTop() {
        return top;
    }

    public int getWeightH() {
        return weightH;
    }

    public int getWeightV() {
        return weightV;
    }

    public String getWidth() {
        return width;
    }

    public void setBottom(AttributesBean bottom) {
        this.bottom = bottom;
    }

    public void setCenterX(AttributesBean centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(AttributesBean centerY) {
        this.centerY = centerY;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setLeft(AttributesBean left) {
        this.left = left;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPadHeight(String padHeight) {
        this.padHeight = padHeight;
    }

    public void setPadWidth(String padWidth) {
        this.padWidth = padWidth;
    }

    public void setRight(AttributesBean right) {
        this.right = right;
    }

    public void setTop(AttributesBean top) {
        this.top = top;
    }

    public void setWeightH(int weightH) {
        this.weightH = weightH;
    }

    public void setWeightV(int weightV) {
        this.weightV = weightV;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
