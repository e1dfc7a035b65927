/*
 * Callback that receives new weather data and a flag saying whether weather is shown.
 */
package com.calverex.smart.light.scene.room.api

import com.calverex.smart.common_card_api.weather.bean.WeatherDataBean

interface WeatherDataListener {
    fun onWeatherDataChanged(weatherBean: WeatherDataBean, isWeatherVisible: Boolean)
}
