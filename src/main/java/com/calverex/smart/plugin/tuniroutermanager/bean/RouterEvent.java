package com.calverex.smart.plugin.tuniroutermanager.bean;

/** An event that the router kit posts to the mini app. */
public class RouterEvent {
    public String bizEventName;
    public Object bizEventData;
}
