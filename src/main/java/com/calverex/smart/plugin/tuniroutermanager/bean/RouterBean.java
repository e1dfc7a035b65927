package com.calverex.smart.plugin.tuniroutermanager.bean;

/** The url that a mini app asks the router to check or open. */
public class RouterBean {
    public String url;
}
