/*
 * Weather card of card type 1. It pairs a WeatherMediumController with a weather data source bound
 * to the given lifecycle owner, and gives its style a priority of 2.
 */
package com.calverex.smart.home.adv.card

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle
import com.calverex.smart.home.adv.data.WeatherDataSource
import com.calverex.smart.home.adv.data.WeatherDataSource2

/**
 * Card displaying weather information
 */
internal class HomeWeatherCard(private val lifecycleOwner: LifecycleOwner) : BaseUiCard(1, 2) {
    /**
     * Banner weather style is turned off; when on, WeatherDataSource2 is used
     */
    private val isSupportBannerWeather: Boolean
        get() = false

    /**
     * Each call builds a new style from the current cardType and styles with priority 2, one
     * higher than HomeWeatherLargeCard's value of 1.
     */
    override fun createCardStyleSource(): ICardStyle? {
        return HomeWeatherCardStyle(cardType, styles, 2)
    }

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean,
    ): BaseViewController {
        return WeatherMediumController(controller, editMode)
    }

    /**
     * Each call returns a new data source that shares this card's lifecycleOwner; because the
     * getter is fixed to false, that source is a WeatherDataSource.
     */
    override fun createDataSource(): ICardDataSource {
        return if (isSupportBannerWeather) {
            WeatherDataSource2(lifecycleOwner)
        } else {
            WeatherDataSource(lifecycleOwner)
        }
    }
}
