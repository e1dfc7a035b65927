package com.calverex.smart.plugin.tunimusicmanager.bean;

/**
 * One colour sample sent to the mini app: the manager that listens and the sample as JSON.
 */
public class Received {
    public Integer managerId;
    public String body;
}
