/*
 * Weather card style that always offers style 3 when enlarged and style 2 when reduced, and is
 * serializable.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyle
import java.io.Serializable

/**
 * 描述：天气卡片的 homediy 对象
 */
class WeatherHomeDiyCardStyle : HomeDiyCardStyle, Serializable {
    override fun canEnlargeStyle(): Int {
        return 3
    }

    override fun canReduceStyle(): Int {
        return 2
    }
}
