/*
 * Keeps the latest weather result for the room light page and sends it one of two ways.
 * registerWeatherCallback builds a weather view model once, and that model reports through
 * weatherCallback, which passes every state except NONE to updateWeather. When
 * LightDpcManager.isDpcEnabled is true, the data goes straight to the listener. Otherwise it is
 * cached for getLastWeatherData and isLastWeatherVisible, and a device list refresh is scheduled
 * on the main looper. onLogout destroys the view model, so the next registration builds a new one.
 */
package com.calverex.smart.homepage.light.room

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common_card_api.IViewModel
import com.calverex.smart.common_card_api.weather.WeatherViewModelService
import com.calverex.smart.common_card_api.weather.bean.WeatherDataBean
import com.calverex.smart.common_card_api.weather.bean.WeatherState
import com.calverex.smart.common_card_api.weather.callback.IWeatherCallback
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.light.scene.room.api.WeatherDataListener
import com.calverex.smart.light.scene.ui.manager.LightDpcManager

object LightWeatherUIDataManager {

    private val familyService: AbsFamilyService? by lazy {
        MicroContext.getService(AbsFamilyService::class.java.name)
    }

    private val weatherViewModelService: WeatherViewModelService? by lazy {
        MicroContext.getService(WeatherViewModelService::class.java.name)
    }

    private var lastWeatherData: WeatherDataBean? = null

    private var lastWeatherVisible: Boolean = false

    private var viewModel: IViewModel? = null

    private var weatherDataListener: WeatherDataListener? = null

    /**
     * Every message, whatever its what value, runs LightHomeUtil.refreshDeviceList on the main
     * thread. Returning false lets the Handler go on to its own handleMessage.
     */
    private val updateHandler: Handler by lazy {
        Handler(Looper.getMainLooper(), Handler.Callback {
            LightHomeUtil.refreshDeviceList()
            return@Callback false
        })
    }

    private val weatherCallback: IWeatherCallback = object : IWeatherCallback {

        override fun onResult(data: WeatherDataBean, isShow: Boolean) {
            // Results in the NONE state are dropped here, so they never reach the listener or the
            // cache.
            if (data.state != WeatherState.NONE) {
                updateWeather(data, isShow)
            }
        }
    }

    private fun clearWeatherDataListener() {
        this.weatherDataListener = null
    }

    private fun updateWeather(weatherDataBean: WeatherDataBean, weatherVisible: Boolean) {
        // In the DPC branch the cache is not written, so the getters keep returning the last value
        // from the non-DPC path.
        if (LightDpcManager.isDpcEnabled()) {
            weatherDataListener?.onWeatherDataChanged(weatherDataBean, weatherVisible)
        } else {
            lastWeatherData = weatherDataBean
            lastWeatherVisible = weatherVisible
            // Coalesce rapid updates into a single delayed refresh
            updateHandler.removeMessages(0)
            // For example, three updates 40 ms apart give a single refresh, 100 ms after the third
            // one.
            updateHandler.sendEmptyMessageDelayed(0, 100)
        }
    }

    fun getLastWeatherData(): WeatherDataBean? {
        return lastWeatherData
    }

    fun isLastWeatherVisible(): Boolean {
        return lastWeatherVisible
    }

    fun reset() {
    }

    fun onLogout() {
        L.i("LightWeatherUIDataManager", "onLogout")
        // Setting the field to null after destroy lets registerWeatherCallback create a fresh view
        // model.
        viewModel?.onDestroy()
        viewModel = null
        clearWeatherDataListener()
    }

    fun registerWeatherCallback(owner: LifecycleOwner) {
        if (viewModel == null) {
            // If the service is missing or returns null, the method returns with viewModel still
            // null, so a later call tries again.
            viewModel = weatherViewModelService?.createWeatherViewModel(owner, weatherCallback) ?: return
        }
        if (familyService?.currentHome == null) {
            return
        }
        // This runs on every call that has a current home, including the call that just created
        // the view model.
        viewModel?.clear()
    }
}
