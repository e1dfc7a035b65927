/*
 * Supplies the home weather card's content from the intelligence state service's weather card
 * data. The instance registers itself on the given lifecycle, and onCreate subscribes the observer
 * to the weather card id with that owner. Each update stores the route info that route uses,
 * rebuilds the cached HomeAdvWeatherBean and requests a device list refresh. queryContentData
 * requests card data while nothing is cached; otherwise it refreshes the cached bean's title.
 */
package com.calverex.smart.home.adv.data

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.api.base.BaseCardDataSource
import com.calverex.smart.home.adv.api.datasource.IWeatherDataSource
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.bean.HomeAdvWeatherBean
import com.calverex.smart.intelligence.api.AbsIntelligenceStateService
import com.calverex.smart.intelligence.api.bean.CardType
import com.calverex.smart.intelligence.api.bean.WeatherInfo
import com.calverex.smart.personal.core.bean.RouteInfo
import com.calverex.smart.utils.TemperatureUtils

class WeatherDataSource2(lifecycleOwner: LifecycleOwner): BaseCardDataSource(), IWeatherDataSource {

    /**
     * Set by each update. route does nothing until one has arrived.
     */
    private var routeInfo: RouteInfo? = null

    private var weatherInfo: HomeAdvWeatherBean? = null

    private var cardTitle: String? = null

    private val service: AbsIntelligenceStateService? by lazy {
        serviceOf<AbsIntelligenceStateService>()
    }

    private val observer: Observer<WeatherInfo> by lazy {
        Observer<WeatherInfo> {
            logHome("weather2:: changed:$it")

            routeInfo = it.routeInfo

            // The first air entry named temp supplies the temperature and is left out of the air
            // list. Without it, the weather's temp and the TemperatureUtils unit are used instead.
            val temp = it.detail?.air?.firstOrNull { it.fieldName == "temp" }
            val air = it.detail?.air?.filter { it.fieldName != "temp" }
            val temperatureValue = temp?.value ?: it.detail?.weather?.temp
            val temperatureUnit = temp?.unit ?: TemperatureUtils.getTemperatureUnit()

            weatherInfo = HomeAdvWeatherBean(
                it.detail?.weather?.mark,
                temperatureValue,
                temperatureUnit,
                air?.map {
                    HomeAdvWeatherBean.AirBean(it)
                }?.let(::ArrayList)
            ).also {
                it.title = cardTitle
            }

            serviceOf<AbsDeviceListService>()?.refreshDeviceList()
        }
    }
    
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        logHome("weather2:: add observer")
        // The service takes observers of any card data type
        service?.observeCardData(owner, CardType.WEATHER_CARD.cardId, observer as Observer<Any>)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        logHome("weather2:: remove observer")
    }

    override fun route(context: Context) {
        routeInfo?.let {
            serviceOf<AbsIntelligenceStateService>()?.routeCard(context, CardType.WEATHER_CARD.cardId, it)
        }
    }

    override fun queryContentData(data: HomeCardData): HomeAdvWeatherBean? {
        logHome("weather2:: query")
        cardTitle = data.cardName
        // Only an empty cache triggers a request. Once a bean is cached, each query copies the
        // current card name onto it, so the title follows name changes made after the bean was
        // built.
        when(weatherInfo) {
            null -> service?.requestCardData(CardType.WEATHER_CARD.cardId)
            else -> weatherInfo?.title = cardTitle
        }

        return weatherInfo
    }
}
