package com.calverex.smart.common_card_api.weather

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.common_card_api.IViewModel
import com.calverex.smart.common_card_api.weather.callback.IWeatherCallback

/** Makes the weather card's model, which hands each weather state and its visibility to the callback. */
abstract class WeatherViewModelService : MicroService() {

    abstract fun createWeatherViewModel(owner: LifecycleOwner, callback: IWeatherCallback): IViewModel?
}
