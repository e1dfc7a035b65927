package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/**
 * Whether the other app is installed (and was opened).
 */
public class CanOpenThirdAppBean {
    public boolean isCanOpen;
}
