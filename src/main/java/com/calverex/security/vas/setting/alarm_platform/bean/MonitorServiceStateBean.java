package com.calverex.security.vas.setting.alarm_platform.bean;

/**
 * The monitoring service's state, as the alarm platform business asks it of the cloud; no caller
 * reads a field of it yet.
 */
public class MonitorServiceStateBean {
}
