package com.calverex.smart.plugin.tuninavigatormanager.bean;

/**
 * How many pages to go back.
 */
public class BackRouteBean {
    public Integer delta;
}
