package com.calverex.smart.scene.edit.plug.api.device.bean

import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum

/**
 * The parameter of IPlugSceneDeviceRouter.openDeviceChoose: the fields of DeviceChooseParams, with
 * its defaults.
 */
data class DeviceChooseRouter(
    val conditionType: Int = 0,
    val conditionGenre: Int = CONDITION_STYLE_TRIGGER,
    val zigbeeDevId: String? = null,
    val operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL,
    val isFromRn: Boolean = false,
    val bizType: Int? = null,
    val roomId: Long? = null,
)
