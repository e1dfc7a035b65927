package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/**
 * A message on an event channel, and the id under which the receiving mini app listens.
 */
public class EventChannelMessageParams {
    public String eventId;
    public Object event;
}
