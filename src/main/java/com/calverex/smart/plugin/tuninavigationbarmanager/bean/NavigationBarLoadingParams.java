package com.calverex.smart.plugin.tuninavigationbarmanager.bean;

/**
 * The navigation bar's title.
 */
public class NavigationBarLoadingParams {
    public String title;
}
