package com.calverex.smart.plugin.tunigzltabbarmanager.bean;

/**
 * The tab bar's colours and border style.
 */
public class TabBarStyleParams {
    public String color;
    public String selectedColor;
    public String backgroundColor;
    public String borderStyle;
}
