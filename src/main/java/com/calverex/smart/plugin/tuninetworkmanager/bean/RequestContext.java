package com.calverex.smart.plugin.tuninetworkmanager.bean;

/**
 * Names a request task.
 */
public class RequestContext {
    public String taskId;
}
