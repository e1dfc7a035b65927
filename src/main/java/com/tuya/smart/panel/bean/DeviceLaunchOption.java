/*
 * Device launch options: the shared BaseLaunchOption bundle plus one flag telling whether the
 * panel comes from the panel center.
 */
package com.tuya.smart.panel.bean;

/**
 * 设备跳转面板依赖数据类
 */
public class DeviceLaunchOption extends BaseLaunchOption {
    /**
     * 设置是否是面板中心的面板
     *
     * @param isUniversalPanel
     */
    public void isUniversalPanel(boolean isUniversalPanel) {
        bundle.putBoolean("isUniversalPanel", isUniversalPanel);
    }
}
