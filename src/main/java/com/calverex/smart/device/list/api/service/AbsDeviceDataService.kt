package com.calverex.smart.device.list.api.service

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.device.list.api.OnDataMapperListener
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.data.IDataUpdateListener
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallback
import com.calverex.smart.device.list.api.data.minor.IMinorDataStateChangeListener
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Contract for the service that owns device data and lets callers register and unregister data,
 * mapper and minor-state listeners.
 */
abstract class AbsDeviceDataService : MicroService() {

    /**
     * Takes the lifecycle owner alongside the list config, so implementations can tie their work
     * to that lifecycle.
     */
    abstract fun initialize(context : Context,deviceListConfig : DeviceListConfig,lifecycleOwner: LifecycleOwner)

    abstract fun getDeviceDataApi(): IDeviceDataApi

    abstract fun registerDataReadyCallback(callback: OnDeviceDataReadyCallback)

    abstract fun unregisterDataReadyCallback(callback: OnDeviceDataReadyCallback)

    abstract fun registerDataMapperListener(listener: OnDataMapperListener<DeviceBean>)

    abstract fun unregisterDataMapperListener(listener: OnDataMapperListener<DeviceBean>)

    /**
     * Listeners are keyed by the Class of the minor data type, so each listener only gets states
     * of its own type T.
     */
    abstract fun <T> registerMinorDataStateListener(
        key: Class<T>,
        listener: IMinorDataStateChangeListener<T>,
    )

    abstract fun <T> unregisterMinorDataStateListener(
        key: Class<T>,
        listener: IMinorDataStateChangeListener<T>,
    )

    /**
     * A single setter rather than add/remove, so it holds one update listener at a time.
     */
    abstract fun setDataUpdateListener(dataUpdateListener: IDataUpdateListener)
}
