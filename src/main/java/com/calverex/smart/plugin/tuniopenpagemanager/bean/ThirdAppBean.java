package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/**
 * Another app by its package, and the address to open it with.
 */
public class ThirdAppBean {
    public String packageName;
    public String uriString;
}
