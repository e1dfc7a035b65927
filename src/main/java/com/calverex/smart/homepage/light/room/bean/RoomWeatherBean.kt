/*
 * The weather row of type 101. Any two weather rows share an id, so a list treats them as one
 * item.
 */
package com.calverex.smart.homepage.light.room.bean

import com.calverex.smart.common_card_api.weather.bean.WeatherDataBean
import com.calverex.smart.home.adv.api.bean.room.RoomItemBean

data class RoomWeatherBean(
    val weatherDataBean: WeatherDataBean
) : RoomItemBean(101) {

    override fun isSameId(bean: RoomItemBean?): Boolean {
        return bean is RoomWeatherBean
    }

    override fun isSameContent(bean: RoomItemBean?): Boolean {
        // The data class equals compares only weatherDataBean, so a change in the weather data
        // rebinds the row.
        return this == bean
    }

}
