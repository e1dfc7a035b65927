/*
 * Card style whose priority() returns whatever priority was passed to the constructor.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.base.BaseCardStyle

/**
 * Mini Program Card Style
 */
class HomeMiniProgramCardStyle(type: Int, style: Int, val priority: Int) :
    BaseCardStyle(type, style) {

    override fun priority(): Int {
        return priority
    }
}
