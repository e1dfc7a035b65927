package com.calverex.smart.plugin.tuniroutermanager.bean;

/** The alarm page to open: a device's or a group's, with the data points that it sets. */
public class AlarmBean {
    public String deviceId;
    public String groupId;
    public String category;
    public Object data;
    public boolean enableFilter;
    public Integer repeat;
    public TimeConfig timerConfig;
}
