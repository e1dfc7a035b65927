/*
 * Large weather card of card type 1. It pairs a WeatherLargeController with a weather data source
 * bound to the given lifecycle owner, and gives its style priority 1.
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
internal class HomeWeatherLargeCard(private val lifecycleOwner: LifecycleOwner) : BaseUiCard(1, 3) {
    /**
     * Banner weather style is turned off; when on, WeatherDataSource2 is used
     */
    private val isSupportBannerWeather: Boolean
        get() = false

    /**
     * Each call builds a new HomeWeatherCardStyle from cardType and styles with priority 1, one
     * lower than HomeWeatherCard's value of 2.
     */
    override fun createCardStyleSource(): ICardStyle? {
        return HomeWeatherCardStyle(cardType, styles, 1)
    }

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean,
    ): BaseViewController? {
        // The declared return type is nullable, but this implementation always returns a new
        // controller.
        return WeatherLargeController(controller, editMode)
    }

    override fun createDataSource(): ICardDataSource? {

        // The getter is fixed to false, so this returns a new WeatherDataSource tied to
        // lifecycleOwner.
        return if (isSupportBannerWeather) {
            WeatherDataSource2(lifecycleOwner)
        } else {
            WeatherDataSource(lifecycleOwner)
        }
    }
}
