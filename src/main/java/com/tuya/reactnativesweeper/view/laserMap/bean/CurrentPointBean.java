package com.tuya.reactnativesweeper.view.laserMap.bean;

/**
 * The robot's current point as the laser map's path data gives it (its last point): the map
 * coordinates, the pulse circle behind the icon (duration in seconds, rate: the largest radius
 * as a multiple of half the icon, bgColor, hidden) and the icon's rotation in degrees.
 */
public class CurrentPointBean {
    public float x;
    public float y;
    public float duration;
    public float rate;
    public String bgColor;
    public boolean hidden;
    public float degrees;
}
