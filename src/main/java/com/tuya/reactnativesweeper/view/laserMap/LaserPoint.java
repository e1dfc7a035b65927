package com.tuya.reactnativesweeper.view.laserMap;

import android.graphics.PointF;

/**
 * One point of the sweeper's path as the laser map module parses it from the panel's data: its
 * map coordinates, whether the path skips it (1: not drawn) and the type of path it belongs to.
 */
public class LaserPoint {
    public float x;
    public float y;
    public int skip;
    public String type;

    public PointF getPointF() {
        return new PointF(x, y);
    }
}
