package com.calverex.smart.common_card_api.weather.callback

import com.calverex.smart.common_card_api.weather.bean.WeatherDataBean

/** Receives the weather card's data and whether the card is to be shown. */
interface IWeatherCallback {

    fun onResult(data: WeatherDataBean, isShow: Boolean)
}
