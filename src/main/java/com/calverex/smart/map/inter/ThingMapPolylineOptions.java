package com.calverex.smart.map.inter;

import android.graphics.Color;

import androidx.annotation.ColorInt;

/**
 * A line on the map: where it starts, its colour and width (px), and its style (0 solid, 1 dashed,
 * 2 dotted).
 */
public class ThingMapPolylineOptions {
    public double latitude = 0;
    public double longitude = 0;
    @ColorInt
    public int color = Color.RED;
    public float width = 10;
    public int lineStyle = 0;
}
