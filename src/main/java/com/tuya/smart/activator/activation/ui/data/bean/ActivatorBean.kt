package com.tuya.smart.activator.activation.ui.data.bean

import com.calverex.smart.sdk.bean.DeviceBean

/**
 * the cache for activator info.
 *
 * [ActivatorBean] contain three fields: devBean、ActivatorStateEnum、CheckEnum.
 *
 * @constructor Create empty Activator bean.
 */
class ActivatorBean {

    // cache for Device
    var deviceBean: DeviceBean? = null

    // cache for Device's ActivatorState
    var activatorState: ActivatorStateEnum = ActivatorStateEnum.NONE

    // cache for Device's ActivatorCheckState
    var checkState: CheckEnum = CheckEnum.NONE

}
