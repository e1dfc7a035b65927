package com.calverex.smart.plugin.tunidlmapmanager.bean;

import androidx.annotation.Nullable;

/**
 * A marker of a mini app's map view, as its props give it: its id, place and icon (sized in the
 * page's units), rotation and anchor, and an optional callout that the info window shows.
 */
public class MarkerBean {
    public int id;
    public double latitude;
    public double longitude;
    public String iconPath;
    @Nullable
    public Integer width;
    @Nullable
    public Integer height;
    public float rotate;
    public float anchorU = 0.5f;
    public float anchorV = 1f;
    @Nullable
    public String title;
    @Nullable
    public CallOutStyleBean callout;
}
