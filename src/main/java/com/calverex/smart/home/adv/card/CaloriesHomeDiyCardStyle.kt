/*
 * Supplies the calories card's enlarge and reduce style values; both methods return fixed
 * constants regardless of state.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyle
import java.io.Serializable

/**
 * 能量卡片规格
 */
class CaloriesHomeDiyCardStyle : HomeDiyCardStyle, Serializable {

    override fun canEnlargeStyle(): Int {
        return 3
    }

    override fun canReduceStyle(): Int {
        return 2
    }
}
