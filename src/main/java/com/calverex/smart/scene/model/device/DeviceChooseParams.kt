package com.calverex.smart.scene.model.device

import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum

/**
 * What the device chooser is opened for: the condition's type and genre, the zigbee gateway, the
 * scene's operate schema, whether React Native opened it, the business type and the room.
 */
data class DeviceChooseParams(
    val conditionType: Int = 0,
    val conditionGenre: Int = CONDITION_STYLE_TRIGGER,
    val zigbeeDevId: String? = null,
    val operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL,
    val isFromRn: Boolean = false,
    val bizType: Int? = null,
    val roomId: Long? = null,
)
