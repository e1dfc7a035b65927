package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/**
 * Which settings page to open.
 */
public class SettingPageBean {
    public String scope;
}
