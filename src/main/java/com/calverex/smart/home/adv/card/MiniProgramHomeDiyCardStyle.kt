/*
 * Card style whose enlarge style code is always 3 and whose reduce style code is always 2.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyle
import java.io.Serializable

class MiniProgramHomeDiyCardStyle : HomeDiyCardStyle, Serializable {
    override fun canEnlargeStyle(): Int {
        return 3
    }

    override fun canReduceStyle(): Int {
        return 2
    }
}
