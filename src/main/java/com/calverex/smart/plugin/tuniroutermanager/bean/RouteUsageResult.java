package com.calverex.smart.plugin.tuniroutermanager.bean;

/** Whether a url can be routed. */
public class RouteUsageResult {
    public boolean result;
}
