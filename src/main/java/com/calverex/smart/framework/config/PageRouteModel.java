package com.calverex.smart.framework.config;

/**
 * A page of the router's table: the class name of the Activity or Fragment that a route opens.
 */
public class PageRouteModel {
    public String name;
}
