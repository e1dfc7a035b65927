/*
 * Style descriptor returning fixed values, 3 for canEnlargeStyle and 2 for canReduceStyle, and
 * marked Serializable.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyle
import java.io.Serializable

class NoDisturbHomeDiyCardStyle :HomeDiyCardStyle, Serializable{

    override fun canEnlargeStyle(): Int {
        return 3
    }

    override fun canReduceStyle(): Int {
        return 2
    }
}
