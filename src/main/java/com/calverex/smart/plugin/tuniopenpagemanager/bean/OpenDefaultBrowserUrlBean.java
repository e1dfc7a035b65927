package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/**
 * The address to open in the system's default browser.
 */
public class OpenDefaultBrowserUrlBean {
    public String url;
}
