/*
 * Formats weather readings, maps weather marks to drawable ids and opens the weather and family
 * location pages through the URL router.
 */
package com.calverex.smart.homepage.light.room.dpc.util

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common_card_api.weather.bean.DashBoardBean
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.uibizcomponents.home.weather.constant.WeatherMark
import java.util.Locale

object LightWeatherUtils {


    @JvmStatic
    fun formatTempHumidity(airData: List<DashBoardBean>?): String {
        val temp = airData?.firstOrNull { it.fieldName == "temp" }?.let { "${it.value}${it.unit}" }
        val humidity = airData?.firstOrNull { it.fieldName == "humidity" }?.let { "${it.value}${it.unit}" }

        // Without a temperature nothing is shown; a missing humidity is left out
        var tempHumidity = temp ?: ""
        if (tempHumidity.isEmpty())
            return ""
        if (humidity.isNullOrEmpty().not())
            tempHumidity += " / "

        tempHumidity += humidity?: ""
        return tempHumidity
    }

    /**
     * Any name that matches no WeatherMark constant gives null instead of throwing.
     */
    private fun String.toEnum(): WeatherMark? {
        return runCatching {
            WeatherMark.valueOf(this.uppercase(Locale.US))
        }.getOrNull()
    }

    @JvmStatic
    fun getWeatherIconRes(context: Context, mark: String?): Int {
        // A null or unknown mark falls back to NONE.
        var enum: WeatherMark = mark?.toEnum() ?: WeatherMark.NONE
        if (enum == WeatherMark.CLEAR) {
            enum = WeatherMark.SUNNY
        }

        // For example "clear" becomes SUNNY and gives "thing_ui_biz_weather_sunny_s4";
        // getIdentifier returns 0 when no such drawable exists.
        val name = "thing_ui_biz_weather_${enum.name.lowercase(Locale.US)}_s4"
        return context.resources.getIdentifier(name,"drawable",context.packageName)
    }

    @JvmStatic
    fun openFamilyLocationSetting(context: Context?) {
        val bundle = Bundle()
        bundle.putBoolean("is_family_location", true)
        // With no current home, familyName is stored as null and homeId is left out.
        bundle.putString("familyName", LightHomeUtil.currentHome()?.name)
        LightHomeUtil.currentHome()?.let { bundle.putLong("homeId", it.homeId) }
        UrlRouter.execute(UrlRouter.makeBuilderWithBundle(context,"family_location_setting",bundle))
    }

    @JvmStatic
    fun openWeatherDetails(context: Context?) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "weather_details"))
    }
}
