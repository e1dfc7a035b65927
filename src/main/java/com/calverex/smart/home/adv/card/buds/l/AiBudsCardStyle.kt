/*
 * Card style whose priority comes from a constructor argument instead of being fixed by the base
 * style.
 */
package com.calverex.smart.home.adv.card.buds.l

import com.calverex.smart.home.adv.api.base.BaseCardStyle

class AiBudsCardStyle(type: Int, style: Int, private val priority: Int) : BaseCardStyle(type, style) {


    override fun priority(): Int = priority
}
