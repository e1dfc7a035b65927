/*
 * Bridges weather and home data for the weather card. It converts a WeatherDetail into the card's
 * WeatherData and maps unit strings onto the global temperature unit. It reads the current home
 * from the family service, falling back to defaults, and reports fixed or config-driven feature
 * flags. It also stores Serializable objects in the app cache directory: the write and read
 * helpers resolve names through getCacheFile, and deleteCacheFile builds the same path, so one
 * name reaches the same file in all three.
 */
package com.calverex.smart.weather.utils

import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common_card_api.weather.bean.DashBoardBean
import com.calverex.smart.common_card_api.weather.bean.WeatherData
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.common_card_api.weather.bean.Weather
import com.calverex.smart.intelligence.api.bean.WeatherDetail
import com.calverex.smart.map.utils.ThingMapUtils
import com.calverex.smart.uibizcomponents.FacadeUiConfigLoader
import com.calverex.smart.utils.TemperatureUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

object WeatherUtils {

    @JvmStatic
    fun toWeatherData(detail: WeatherDetail) =
        WeatherData(detail.air?.map {
            DashBoardBean(
                it.id,
                it.roomName,
                it.name,
                it.unit,
                it.value,
                it.icon,
                it.fieldName,
                it.show
            )
        } ?: listOf(), detail.weather.let {
            // Copies the weather block's condition, temperature, icon URLs and mark into the card
            // module's own Weather type.
            com.calverex.smart.common_card_api.weather.bean.Weather(
                it.condition,
                it.temp,
                it.iconUrl,
                it.inIconUrl,
                it.mark
            )
        })

    @JvmStatic
    fun setTemperatureUnit(angle: String?) {
        // Both the TemperatureUtils constant and the literal symbol are accepted; any other value,
        // null included, leaves the current unit unchanged.
        if (TemperatureUtils.UNIT_FAHRENHEIT == angle || "°F" == angle) {
            TemperatureUtils.setTempUnit(TemperatureUtils.UNIT_FAHRENHEIT)
        } else if (TemperatureUtils.UNIT_CELSIUS == angle || "°C" == angle) {
            TemperatureUtils.setTempUnit(TemperatureUtils.UNIT_CELSIUS)
        }
    }

    @JvmStatic
    fun getCurrentHomeId() : Long = serviceOf<AbsFamilyService>()?.currentHomeId ?: 0L

    @JvmStatic
    fun getCurrentHomeGeoName() = serviceOf<AbsFamilyService>()?.getCurrentHome()?.geoName.orEmpty()

    /** Returns null when there is no family service or no current home. */
    @JvmStatic
    fun hasHomeLocation() = serviceOf<AbsFamilyService>()?.getCurrentHome()?.let{
        // A coordinate of exactly 0.0 on either axis counts as no location: lat 0.0 with lon 10.0
        // gives false.
        it.lat != 0.0 && it.lon != 0.0
    }

    @JvmStatic
    fun isMapSupported() : Boolean = ThingMapUtils.isMapServiceAvailable()

    @JvmStatic
    fun isWeatherEnabled() = true

    @JvmStatic
    fun isWeatherOriginHidden() = !FacadeUiConfigLoader.isEnabled("weatherOrigin")

    @JvmStatic
    fun hasWeatherInfo(bean: Weather?) : Boolean {
        // True when either condition or mark is non-empty; temperature and icons are not checked.
        return if (bean == null) {
            false
        } else TextUtils.isEmpty(bean.condition).not() || TextUtils.isEmpty(bean.mark).not()
    }

    fun Serializable.writeObjectToCache(path: String) {
        try {
            // Overwrites the cache file of that name; any failure is printed and logged, then
            // swallowed.
            ObjectOutputStream(path.getCacheFile().outputStream()).use { it.writeObject(this) }
        } catch (e: Exception) {
            e.printStackTrace()
            L.e("WeatherUtils",e.localizedMessage)
        }
    }

    fun <T> readObjectFromCache(path: String) : T? {
        return try {
            val content = path.getCacheFile().inputStream()
            // T is erased, so the as? T cast is unchecked and a type mismatch shows up at the
            // caller rather than here; a missing file or a deserialization error returns null.
            content.use { stream -> ObjectInputStream(stream).use { it.readObject() as? T } }
        } catch (e: Exception) {
            e.printStackTrace()
            L.e("WeatherUtils",e.localizedMessage)
            null
        }
    }

    fun deleteCacheFile(name: String) {
       val file = File(MicroContext.getApplication().cacheDir,name)
        // The boolean result of delete is ignored.
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * Resolves the receiver as a file name relative to the application cache directory.
     */
    private fun String.getCacheFile() = File(MicroContext.getApplication().cacheDir, this)
}
