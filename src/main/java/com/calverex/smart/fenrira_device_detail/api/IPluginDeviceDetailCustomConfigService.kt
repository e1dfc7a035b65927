/*
 * Abstract MicroService whose subclasses look up a DeviceBean by devId, possibly returning null,
 * and expose two Boolean flags.
 */
package com.calverex.smart.fenrira_device_detail.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.sdk.bean.DeviceBean

abstract class IPluginDeviceDetailCustomConfigService : MicroService() {
    abstract fun getDeviceBean(devId: String): DeviceBean?

    abstract val isCustomEnabled: Boolean

    abstract val isCustomVisible: Boolean
}
