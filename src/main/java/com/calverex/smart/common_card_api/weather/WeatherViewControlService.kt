package com.calverex.smart.common_card_api.weather

import android.content.Context
import android.view.ViewGroup
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.common_card_api.IViewControl
import com.calverex.smart.common_card_api.weather.bean.WeatherDataBean

/** Makes the weather card's view; the bound data is the card's WeatherDataBean. */
abstract class WeatherViewControlService : MicroService() {

    abstract fun createViewControl(context: Context, parent: ViewGroup, viewType: Int): IViewControl<WeatherDataBean>?
}
