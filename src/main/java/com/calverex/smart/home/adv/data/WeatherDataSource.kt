/*
 * Supplies the home weather card's content from the weather data service. The class registers
 * itself on the given lifecycle when it is built. onCreate attaches the family-change and weather
 * observers, and onDestroy detaches both. Each weather update becomes a cached HomeAdvWeatherBean,
 * and a home switch clears that cache. queryContentData returns a placeholder when the home has no
 * location; otherwise it returns the cache and asks the service to load when the cache is empty.
 */
package com.calverex.smart.home.adv.data

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.dashboard.api.AbsWeatherDataService
import com.calverex.smart.dashboard.api.bean.WeatherInfo
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.logDHome
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.api.base.BaseCardDataSource
import com.calverex.smart.home.adv.api.datasource.IWeatherDataSource
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.bean.HomeAdvWeatherBean
import com.calverex.smart.utils.TemperatureUtils

internal class WeatherDataSource(lifecycleOwner: LifecycleOwner): BaseCardDataSource(), IWeatherDataSource {

    /**
     * Last bean built by the observer. It is null until the first update and again after a home
     * switch, so the next query asks for a load.
     */
    private var weatherInfo: HomeAdvWeatherBean? = null

    /**
     * Card name from the latest query. Beans built afterwards copy it, so a bean built before any
     * query has a null title.
     */
    private var cardTitle: String? = null

    private val weatherService: AbsWeatherDataService? by lazy {
        serviceOf<AbsWeatherDataService>()
    }

    // The weather service posts null when the cloud has no weather for the home.
    private val observer: Observer<WeatherInfo?> by lazy {
        Observer { weatherInfo ->
            weatherInfo ?: return@Observer

            logHome("weather:: mark:" + weatherInfo.weatherDetail?.weather?.mark)

            // Only the first air entry named temp counts. For example, entries temp 22 and
            // humidity 40 give the value 22 and leave only humidity in the air list. Without a
            // temp entry, the value comes from the weather's temp and the unit from
            // TemperatureUtils.
            val temp = weatherInfo.weatherDetail?.air?.firstOrNull { it.fieldName == "temp" }
            logDHome("weather:: changed temp:$temp")
            val allAir = weatherInfo.weatherDetail?.air?.map { HomeAdvWeatherBean.AirBean(it) }
            logDHome("weather:: changed air:$allAir")
            // The temperature entry is shown on its own, the rest as air entries
            val air = weatherInfo.weatherDetail?.air?.filter { it.fieldName != "temp" }
            val temperatureValue = temp?.value ?: weatherInfo.weatherDetail?.weather?.temp
            val temperatureUnit = temp?.unit ?: TemperatureUtils.getTemperatureUnit()

            this.weatherInfo = HomeAdvWeatherBean(
                weatherInfo.weatherDetail?.weather?.mark,
                temperatureValue,
                temperatureUnit,
                air?.map {
                    HomeAdvWeatherBean.AirBean(it)
                }?.let(::ArrayList)
            ).also {
                it.title = cardTitle
            }

            // The device list refresh is requested only after the new bean is cached.
            serviceOf<AbsDeviceListService>()?.refreshDeviceList()
        }
    }

    private val familyShiftObserver: OnFamilyChangeObserver by lazy {
        OnFamilyChangeObserver { _, _ ->
            weatherInfo = null
        }
    }

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * True only when a current home exists and both coordinates are nonzero, so a home at lat 0.0,
     * lon 12.5 counts as having no location.
     */
    private fun hasFamilyLocation(): Boolean {
        return serviceOf<AbsFamilyService>()?.getCurrentHome()?.let {
            it.lat != 0.0 && it.lon != 0.0
        } ?: false
    }

    override fun route(context: Context) {
        UrlRouter.execute(UrlBuilder(context, "weather_details"))
    }

    override fun onCreate(owner: LifecycleOwner) {
        logHome("weather:: add observer")
        serviceOf<AbsFamilyService>()?.registerFamilyChangeObserver(
            familyShiftObserver
        )
        weatherService?.addWeatherObserver(observer)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        logHome("weather:: remove observer")
        serviceOf<AbsFamilyService>()?.unregisterFamilyChangeObserver(
            familyShiftObserver
        )
        weatherService?.removeWeatherObserver(observer)
    }

    override fun queryContentData(data: HomeCardData): HomeAdvWeatherBean? {
        logHome("weather:: query")
        cardTitle = data.cardName
        // Without a location, the placeholder carries only the unit and title, and no load is
        // requested.
        if (!hasFamilyLocation()) {
            return HomeAdvWeatherBean(
                TemperatureUtils.getTemperatureUnit()
            ).also {
                it.title = cardTitle
            }
        }
        // A load is asked for only when nothing is cached. Loaded weather reaches this class only
        // through the observer.
        if (weatherInfo == null) {
            weatherService?.loadWeatherConfig(null)
        }
        return weatherInfo
    }
}
