/*
 * Exposes GPS on/off state as LiveData by listening for location provider changes while it has
 * active observers. onActive registers the lazily created receiver on the application context, and
 * onInactive unregisters that same instance. The receiver posts PermissionUtil.isGpsEnabled on
 * each broadcast. That is the only place the value is set, so observers get nothing new until a
 * provider change arrives.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.lifecycle.LiveData
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.sdk.ThingSdk

object GpsLiveData : LiveData<Boolean>() {
    private val TAG: String = "GpsLiveData"
    /**
     * Lazy, so the single instance registered in onActive is the one unregistered in onInactive.
     */
    private val gpsReceiver by lazy { GpsReceiver() }
    private val gpsFilter by lazy {
        IntentFilter().apply {
            addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        }
    }

    override fun onActive() {
        super.onActive()
        LogUtil.debug(TAG, "onActive")
        ThingSdk.getApplication().registerReceiver(gpsReceiver, gpsFilter)
    }


    override fun onInactive() {
        super.onInactive()
        LogUtil.debug(TAG, "onInactive")
        ThingSdk.getApplication().unregisterReceiver(gpsReceiver)

    }

    class GpsReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            LogUtil.debug(TAG, "GpsReceiver::onReceive:[action=${intent?.action}]")
            when (intent?.action) {
                LocationManager.PROVIDERS_CHANGED_ACTION -> {
                    val checkGpsIsOpen = PermissionUtil.isGpsEnabled(context)
                    GpsLiveData.postValue(checkGpsIsOpen)
                }
            }
        }
    }
}
