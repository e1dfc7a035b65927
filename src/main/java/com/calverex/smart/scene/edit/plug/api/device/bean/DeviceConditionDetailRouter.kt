/*
 * Bundles the values for a device condition detail route. The primary constructor sets three
 * read-only properties, and each longer secondary constructor delegates to the next shorter one
 * and then assigns one more mutable field.
 */
package com.calverex.smart.scene.edit.plug.api.device.bean

import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER

data class DeviceConditionDetailRouter(
    val deviceId: String? = null,
    val index: Int? = null,
    val isFromRN: Boolean = false
) {
    /**
     * These body fields are outside the primary constructor, so equals, hashCode, toString and
     * copy ignore them, and copy resets them to their initial values.
     */
    var conditionGenre = CONDITION_STYLE_TRIGGER
    var bizType: Int? = null
    var deviceCondition: SceneCondition? = null

    constructor(deviceId: String? = null, index: Int? = null, isFromRN: Boolean = false, conditionGenre: Int = CONDITION_STYLE_TRIGGER):this(deviceId, index, isFromRN){
        this.conditionGenre = conditionGenre
    }

    constructor(deviceId: String? = null, index: Int? = null, isFromRN: Boolean = false, conditionGenre: Int = CONDITION_STYLE_TRIGGER, bizType: Int? = null):this(deviceId, index, isFromRN, conditionGenre){
        this.bizType = bizType
    }

    /**
     * Through the chain of constructors, conditionGenre is set first, then bizType, then
     * deviceCondition.
     */
    constructor(deviceId: String? = null, index: Int? = null, isFromRN: Boolean = false, conditionGenre: Int = CONDITION_STYLE_TRIGGER, bizType: Int? = null, deviceCondition: SceneCondition? = null):this(deviceId, index, isFromRN, conditionGenre, bizType){
        this.deviceCondition = deviceCondition
    }
}
