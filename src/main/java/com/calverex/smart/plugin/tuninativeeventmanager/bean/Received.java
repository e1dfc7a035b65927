package com.calverex.smart.plugin.tuninativeeventmanager.bean;

/**
 * A native event's data sent to the mini app, with the manager that received it.
 */
public class Received {
    public String managerId;
    public Object data;
}
