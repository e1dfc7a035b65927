package com.calverex.smart.plugin.tuniasrmanager.bean;

/**
 * Names a manager that getAsrListenerManager made.
 */
public class AsrManagerContext {
    public Integer managerId;
}
