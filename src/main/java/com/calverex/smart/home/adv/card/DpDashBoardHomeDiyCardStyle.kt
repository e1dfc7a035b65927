/*
 * Implements HomeDiyCardStyle with fixed answers: canReduceStyle returns 2 and canEnlargeStyle
 * returns 3.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyle

import java.io.Serializable

class DpDashBoardHomeDiyCardStyle : HomeDiyCardStyle, Serializable {
    override fun canReduceStyle(): Int {
        return 2
    }

    override fun canEnlargeStyle(): Int {
        return 3
    }

}
