package com.calverex.smart.plugin.tunidlmapmanager.bean;

import androidx.annotation.Nullable;

import com.calverex.smart.map.bean.ThingLatLonPoint;

import java.util.List;

/**
 * A line of a mini app's map view: its points, colour ("#ff00ff00"), width and whether it is dotted.
 */
public class PropPolylineBean {
    public List<ThingLatLonPoint> points;
    @Nullable
    public String color;
    public int width;
    public boolean isDottedLine;
}
