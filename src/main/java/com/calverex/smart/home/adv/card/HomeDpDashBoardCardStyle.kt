/*
 * A card style whose priority is fixed per instance by the constructor argument, while the type
 * and style pass straight to BaseCardStyle.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.base.BaseCardStyle

class HomeDpDashBoardCardStyle(
    cardType: Int,
    cardStyle: Int,
    val priority: Int,
) : BaseCardStyle(
    cardType = cardType,
    cardStyle = cardStyle
) {
    override fun priority(): Int {
        return priority
    }
}
