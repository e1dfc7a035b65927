package com.calverex.smart.uibizcomponents.home.weather.api

import android.view.View

/**
 * The home page's weather card when there is no weather yet: a welcome text and a hint to set the
 * home's location.
 */
interface IThingHomeWeatherEmpty {
    var welcomeText: CharSequence?
    var homeLocationHint: CharSequence?
    var view: View?
}
