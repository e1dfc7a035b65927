package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/**
 * Listens on the channel eventName under the id eventId.
 */
public class EventChannelParams {
    public String eventName;
    public String eventId;
}
