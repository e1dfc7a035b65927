/*
 * Card style that reports whatever priority its constructor received; the two weather cards pass 2
 * and 1.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.base.BaseCardStyle

    internal class HomeWeatherCardStyle(type: Int, style: Int,val priority:Int) : BaseCardStyle(type, style) {
    override fun priority(): Int {
        return priority
    }

}
