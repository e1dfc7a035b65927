/*
 * Turns a boolean control value into the dp value that the base controller sends.
 */
package com.calverex.smart.space.container.controller.dp

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.ext.resolveDpFunctionValue

object BoolDpController: AbsDpController<Boolean, Boolean>() {
    override fun toDpValue(
        ability: AbilityUIModel,
        cpValue: Boolean
    ): Boolean {
        // Negates the resolved value and turns null into true, so resolving true sends false.
        return !((ability.resolveDpFunctionValue<Boolean>(ability.devId, ability.dpId, cpValue)) ?: false)
    }
}
