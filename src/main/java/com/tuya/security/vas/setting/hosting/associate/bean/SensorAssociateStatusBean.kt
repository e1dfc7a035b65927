/*
 * Describes one sensor shown as associated: its device, an optional camera device and its bind
 * flag.
 */
package com.tuya.security.vas.setting.hosting.associate.bean

import com.calverex.smart.sdk.bean.DeviceBean

/**
 * @Description 被关联的传感器展示Bean
 */
class SensorAssociateStatusBean {
    /**
     * Not set by the constructor, unlike ipcDevice; reading it unassigned throws.
     */
    lateinit var ipcdevice: DeviceBean
    val device: DeviceBean
    var isBind: Boolean
    val ipcDevice: DeviceBean?

    constructor(device: DeviceBean, ipcDevice: DeviceBean?, isBind: Boolean) {
        this.device = device
        this.ipcDevice = ipcDevice
        this.isBind = isBind
    }

}
