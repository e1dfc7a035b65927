package com.calverex.smart.plugin.tunidlmapmanager.bean;

import androidx.annotation.Nullable;

/**
 * A circle of a mini app's map view: its centre, radius, colours ("#ff00ff00") and border width.
 */
public class PropCircleBean {
    public double latitude;
    public double longitude;
    public int radius;
    @Nullable
    public String color;
    @Nullable
    public String fillColor;
    public int strokeWidth;
}
