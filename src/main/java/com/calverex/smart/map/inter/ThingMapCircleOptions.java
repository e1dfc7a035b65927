/*
 * Holds a circle's centre, pixel radius, stroke and fill, and is passed to IMapModel.addCircle.
 */
package com.calverex.smart.map.inter;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.Px;

/**
 * Fields are public with defaults, so callers set them directly; the getters only read them back.
 */
public class ThingMapCircleOptions {
    /**
     * 纬度
     */
    public double latitude = 0;

    /**
     * 经度
     */
    public double longitude = 0;
    /**
     * 半径
     */
    @Px
    public float radius = 10;
    /**
     * 边框大小
     */
    public int strokeWidth = 0;

    /**
     * 边框颜色
     */
    @ColorInt
    public int strokeColor = Color.RED;
    /**
     * 填充颜色
     */
    @ColorInt
    public int fillColor = Color.RED;

    public int getStrokeColor() {
        return strokeColor;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getRadius() {
        return radius;
    }
}
