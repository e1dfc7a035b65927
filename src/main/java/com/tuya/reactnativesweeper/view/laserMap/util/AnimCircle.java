package com.tuya.reactnativesweeper.view.laserMap.util;

/**
 * The pulse circle behind the robot's icon; an ObjectAnimator drives its "radius" property.
 */
public class AnimCircle {
    private float radius;

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
