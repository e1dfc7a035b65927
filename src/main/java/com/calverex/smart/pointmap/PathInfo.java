package com.calverex.smart.pointmap;

/** One point of a contour in ContoursResult (the point map's x and y). */
public class PathInfo {
    private final float x;
    private final float y;

    public PathInfo(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
