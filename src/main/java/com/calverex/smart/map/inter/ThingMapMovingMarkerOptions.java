package com.calverex.smart.map.inter;

import android.graphics.Bitmap;

/** A marker that moves along a path: its icon and how long the move takes (seconds). */
public class ThingMapMovingMarkerOptions {
    public Bitmap icon;
    public int duration;
}
