package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/**
 * Stops the listening registered under eventId.
 */
public class EventOffChannelParams {
    public String eventId;
}
