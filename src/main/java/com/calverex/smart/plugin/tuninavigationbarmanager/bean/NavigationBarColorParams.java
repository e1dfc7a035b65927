package com.calverex.smart.plugin.tuninavigationbarmanager.bean;

/**
 * The navigation bar's text and background colours, and how the change is animated.
 */
public class NavigationBarColorParams {
    public String frontColor;
    public String backgroundColor;
    public NavigationBarColorAnimationInfo animation;
}
