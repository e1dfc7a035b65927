/*
 * A card style whose priority is passed in by the constructor instead of coming from
 * BaseCardStyle.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.base.BaseCardStyle

class HomeCaloriesCardStyle(type: Int, style: Int, val priority: Int) : BaseCardStyle(type, style) {

    override fun priority(): Int {
        return priority
    }

}
