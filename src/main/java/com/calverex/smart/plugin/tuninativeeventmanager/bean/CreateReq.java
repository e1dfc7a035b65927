package com.calverex.smart.plugin.tuninativeeventmanager.bean;

/**
 * Creates a native event manager: its id and the event name it listens for.
 */
public class CreateReq {
    public String managerId;
    public String name;
}
