/*
 * Holds a rectangle as four doubles that fastjson fills from the JSON keys left, top, width and
 * height.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A view's area on its page, in the page's pixels, as a mini app sends it (its position and size).
 */
@Keep
public class ElementArea {

    /**
     * The JSONField names pin the JSON keys, so renaming a field leaves the mapping unchanged. A
     * key absent from the JSON leaves its field at 0.0.
     */
    @JSONField(name = "left")
    private double left;

    @JSONField(name = "top")
    private double top;

    @JSONField(name = "width")
    private double width;

    @JSONField(name = "height")
    private double height;

    public double getLeft() {
        return left;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public double getTop() {
        return top;
    }

    public void setTop(double top) {
        this.top = top;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    /**
     * Prints all four values, for example ElementArea{left=10.0, top=20.0, width=100.0,
     * height=50.0}.
     */
    @Override
    public String toString() {
        return "ElementArea{left=" + left + ", top=" + top + ", width=" + width + ", height=" + height + '}';
    }
}
