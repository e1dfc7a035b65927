package com.calverex.smart.plugin.tuniwebsocketmanager.bean;

/**
 * The websocket channel's status (a WSChannelEnum status number) as the mini app reads it.
 */
public class StatusBean {
    public Integer status;
}
