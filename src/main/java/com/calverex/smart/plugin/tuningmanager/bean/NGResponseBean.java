package com.calverex.smart.plugin.tuningmanager.bean;

/**
 * The pack config value read.
 */
public class NGResponseBean {
    public String rawData;
}
