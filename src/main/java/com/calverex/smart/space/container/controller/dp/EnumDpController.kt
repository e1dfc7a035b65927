/*
 * Maps a string control value to the dp value the base controller sends.
 */
package com.calverex.smart.space.container.controller.dp

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.ext.resolveDpFunctionValue

object EnumDpController : AbsDpController<String, Any>() {
    override fun toDpValue(ability: AbilityUIModel, cpValue: String): Any {
        // When resolution gives null, the integer 0 is sent instead.
        return ability.resolveDpFunctionValue<Any>(ability.devId, ability.dpId, cpValue) ?: 0
    }
}
