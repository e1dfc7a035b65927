package com.calverex.smart.plugin.tunigzltabbarmanager.bean;

/**
 * A tab bar item's text and icons, by the item's index.
 */
public class TabBarItemParams {
    public Integer index;
    public String text;
    public String iconPath;
    public String selectedIconPath;
}
