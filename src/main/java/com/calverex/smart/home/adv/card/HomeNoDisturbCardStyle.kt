/*
 * Card style that passes type and style to BaseCardStyle and reports a priority fixed at
 * construction.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.base.BaseCardStyle

class HomeNoDisturbCardStyle(
    type: Int,
    style: Int,
    val priority: Int
) : BaseCardStyle(type, style) {
    override fun priority(): Int {
        return priority
    }
}
