package com.calverex.smart.plugin.tunigzltabbarmanager.bean;

/**
 * Parameters of showing or hiding the tab bar: whether it is animated.
 */
public class OperateTabBarParams {
    public Boolean animation;
}
