package com.calverex.smart.scene.edit.plug.api.device.bean

import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DeviceType

/**
 * The parameter of IPlugSceneDeviceRouter.openDeviceActionDetail: the device (or group id) and its
 * type, the index of the action being edited (null when one is added), that action, and the fields
 * the datapoint pages' start takes.
 */
data class DeviceActionDetailRouter(
    val deviceId: String? = null,
    val deviceType: DeviceType = DeviceType.COMMON_DEVICE,
    val index: Int? = null,
    val sceneAction: SceneAction? = null,
    val isFromRN: Boolean = false,
    val bizType: Int? = null,
    val zigbeeDevId: String? = null,
)
