package com.calverex.smart.plugin.tuningmanager.bean;

/**
 * Names the pack config value (raw key) to read.
 */
public class NGRequestBean {
    public String rawKey;
}
