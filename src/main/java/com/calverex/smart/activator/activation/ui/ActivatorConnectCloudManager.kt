/*
 * Process-wide holder that keeps the devices and response callback passed to startActivation, for
 * reading after ActivatorActivity is launched; clear drops both.
 */
package com.calverex.smart.activator.activation.ui

import android.app.Activity
import com.calverex.smart.activator.activation.ui.activity.ActivatorActivity
import com.tuya.smart.activator.config.api.IResponse
import com.calverex.smart.sdk.bean.DeviceBean

object ActivatorConnectCloudManager {

    private var responseCallback: IResponse? = null

    /**
     * Starts as an empty list but becomes null after clear.
     */
    private var devices: List<DeviceBean>? = ArrayList()

    fun getDevices(): List<DeviceBean>? {
        return devices
    }

    val response: IResponse?
        get() = responseCallback

    fun clear() {
        responseCallback = null
        devices = null
    }

    fun startActivation(
        activity: Activity?,
        devices: List<DeviceBean>?,
        response: IResponse?
    ) {
        // A null activity is ignored and leaves the previous state unchanged.
        if (activity == null) return
        responseCallback = response
        this.devices = devices
        ActivatorActivity.start(activity)
    }
}
