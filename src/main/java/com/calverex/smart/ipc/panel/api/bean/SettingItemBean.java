package com.calverex.smart.ipc.panel.api.bean;

/**
 * A row of the camera settings list (switch, click, check-and-click or button row).
 */
public interface SettingItemBean {
}
