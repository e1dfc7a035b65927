package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/**
 * Sends event on the channel eventName.
 */
public class EventEmitChannelParams {
    public String eventName;
    public Object event;
}
