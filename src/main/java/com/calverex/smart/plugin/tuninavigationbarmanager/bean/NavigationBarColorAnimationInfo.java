package com.calverex.smart.plugin.tuninavigationbarmanager.bean;

/**
 * The navigation bar colour change's animation: its length (ms) and timing function (linear, easeIn, easeOut, easeInOut).
 */
public class NavigationBarColorAnimationInfo {
    public Double duration;
    public String timingFunc;
}
