package com.calverex.smart.homearmed.base.util

import android.app.Activity
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * The home security camera cards' helpers: the current home (as the family service holds it) and
 * opening a camera's panel through the panel caller service.
 */
object ArmedHomeUtil {

    /** The object itself, for the callers that reach it as `ArmedHomeUtil.instance`. */
    @JvmStatic
    val instance: ArmedHomeUtil
        get() = this

    val homeId: Long
        get() = getCurrentHomeId()

    @JvmStatic
    fun getCurrentHomeId(): Long = serviceOf<AbsFamilyService>()?.getCurrentHomeId() ?: 0L

    @JvmStatic
    fun getCurrentHomeName(): String = serviceOf<AbsFamilyService>()?.getCurrentHomeName() ?: ""

    /** Opens the device's panel; nothing opens when no panel caller service is registered. */
    @JvmStatic
    fun openDevicePanel(activity: Activity, deviceBean: DeviceBean) {
        serviceOf<AbsPanelCallerService>()?.goPanel(activity, deviceBean)
    }

    /** A camera card's tap: the camera's panel. */
    @JvmStatic
    fun enterInPanel(activity: Activity, deviceBean: DeviceBean) {
        openDevicePanel(activity, deviceBean)
    }
}
