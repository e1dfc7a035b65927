package com.calverex.smart.device.multicontrol.bean;

/**
 * The sync control answer under the name the newest multi control manager uses: the same bean as
 * the panel's DeviceSyncControlBean (its device list and multi control groups).
 */
public class DeviceSyncControlBean extends com.tuya.smart.panel.base.bean.DeviceSyncControlBean {
}
