/*
 * Describes a polygon through private fields with getters and setters: a vertex list, fill and
 * stroke colours, and a stroke width in pixels, passed to IMapModel.addPolygon.
 */
package com.calverex.smart.map.inter;

import androidx.annotation.ColorInt;
import androidx.annotation.Px;

import com.calverex.smart.map.bean.ThingLatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class ThingMapPolygonOptions {

    @ColorInt
    private int fillColor = -65536;

    /**
     * Starts as an empty list, so getPoints returns null only after setPoints is given null.
     */
    private List<ThingLatLonPoint> points = new ArrayList();

    @ColorInt
    private int strokeColor = -65536;

    @Px
    private float strokeWidth = 20.0F;

    public int getFillColor() {
        return fillColor;
    }

    public List<ThingLatLonPoint> getPoints() {
        return points;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getPoints.
     */
    public void setPoints(List<ThingLatLonPoint> points) {
        this.points = points;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
