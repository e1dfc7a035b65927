package com.calverex.smart.home.adv.api.datasource

import android.content.Context

/**
 * The weather card's data source: it opens the weather page when the card is tapped.
 */
interface IWeatherDataSource {
    fun route(context: Context)
}
