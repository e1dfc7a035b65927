package com.calverex.smart.plugin.tuninativeeventmanager.bean;

/**
 * Names the native event manager.
 */
public class ObserverReq {
    public String managerId;
}
