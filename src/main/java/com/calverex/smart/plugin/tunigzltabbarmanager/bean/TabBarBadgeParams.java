package com.calverex.smart.plugin.tunigzltabbarmanager.bean;

/**
 * A tab bar item's badge text, by the item's index.
 */
public class TabBarBadgeParams {
    public Integer index;
    public String text;
}
