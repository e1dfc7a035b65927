/*
 * Style holder for a map marker callout: text, colors, font size, border, padding, alignment and
 * anchor offsets. Colors are kept as strings and sizes as boxed Integers, and nothing here parses
 * or checks them. Setters just store values, getters return them, and toString prints every field
 * for logging. TextAlign limits alignment to three lowercase constants.
 */
package com.calverex.smart.plugin.tunidlmapmanager.bean;

import androidx.annotation.Nullable;

public class CallOutStyleBean {

    /**
     * 文本内容
     */
    private String content;

    /**
     * 背景颜色
     */
    private String bgColor;

    /**
     * 文字颜色
     */
    private String color;

    /**
     * 字体大小
     */
    private Integer fontSize;

    /**
     * 圆角半径
     */
    private Integer borderRadius;

    /**
     * 边框宽度
     */
    private Integer borderWidth;

    /**
     * 边框颜色
     */
    private String borderColor;

    /**
     * 文本内边距
     */
    private Integer padding;

    /**
     * 文本排列方式
     */
    private TextAlign textAlign;

    /**
     * 标注 x 方向偏移量
     */
    private Integer anchorX;

    /**
     * 标注 y 方向偏移量
     */
    private Integer anchorY;

    @Nullable
    public Integer getAnchorX() {
        return anchorX;
    }

    @Nullable
    public Integer getAnchorY() {
        return anchorY;
    }

    public String getBgColor() {
        return bgColor;
    }

    @Nullable
    public String getBorderColor() {
        return borderColor;
    }

    /**
     * Returns a boxed Integer; assigning an unset value to an int unboxes null and throws
     * NullPointerException.
     */
    public Integer getBorderRadius() {
        return borderRadius;
    }

    @Nullable
    public Integer getBorderWidth() {
        return borderWidth;
    }

    public String getColor() {
        return color;
    }

    @Nullable
    public String getContent() {
        return content;
    }

    /**
     * Same unboxing risk as borderRadius: fontSize is null until setFontSize is called.
     */
    public Integer getFontSize() {
        return fontSize;
    }

    @Nullable
    public Integer getPadding() {
        return padding;
    }

    /**
     * Returns null when no alignment was set, so a switch over the result throws
     * NullPointerException in that case.
     */
    public TextAlign getTextAlign() {
        return textAlign;
    }

    public void setAnchorX(Integer anchorX) {
        this.anchorX = anchorX;
    }

    public void setAnchorY(Integer anchorY) {
        this.anchorY = anchorY;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderRadius(Integer borderRadius) {
        this.borderRadius = borderRadius;
    }

    public void setBorderWidth(Integer borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFontSize(Integer fontSize) {
        this.fontSize = fontSize;
    }

    public void setPadding(Integer padding) {
        this.padding = padding;
    }

    public void setTextAlign(TextAlign textAlign) {
        this.textAlign = textAlign;
    }

    @Override
    public String toString() {
        // Unset fields print as null; the string fields are wrapped in single quotes and the
        // numbers and enum are not, e.g. content='null', fontSize=null.
        return "CallOutStyleBean{" +
            "content='" + content + '\'' +
            ", bgColor='" + bgColor + '\'' +
            ", color='" + color + '\'' +
            ", fontSize=" + fontSize +
            ", borderRadius=" + borderRadius +
            ", borderWidth=" + borderWidth +
            ", borderColor='" + borderColor + '\'' +
            ", padding=" + padding +
            ", textAlign=" + textAlign +
            ", anchorX=" + anchorX +
            ", anchorY=" + anchorY +
            '}';
    }

    /**
     * Constant names are lowercase, so TextAlign.valueOf("left") works while valueOf("Left")
     * throws IllegalArgumentException.
     */
    public static enum TextAlign {
        left,
        right,
        center;

        /**
         * Enum constructors are implicitly private, so declaring this one changes nothing.
         */
        private TextAlign() {
        }
    }
}
