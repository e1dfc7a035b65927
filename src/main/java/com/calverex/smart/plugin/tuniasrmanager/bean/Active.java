package com.calverex.smart.plugin.tuniasrmanager.bean;

/**
 * Whether a manager's recognition is running.
 */
public class Active {
    public boolean isActive;
}
