package com.calverex.security.vas.datasource.api

import android.app.Activity
import android.content.Context

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.android.user.api.ILogoutCallback
import com.calverex.smart.sdk.bean.DeviceBean

import com.calverex.smart.api.service.MicroService

/**
 * Defaults rely on the home SDK; subclasses must supply the home id and panel opening.
 */
abstract class  VasDataSourceService : MicroService(){
    private val enabled: Boolean = true
    internal class NoOpLogoutCallback : ILogoutCallback {
        override fun onError(code: String, error: String) {
            // do nothing
        }

        override fun onSuccess() {
            // do nothing
        }
    }

    /**
     * Default logout ignores both success and failure.
     */
    open fun logout(context: Context) {
        ThingHomeSdk.getUserInstance().logout(NoOpLogoutCallback())
    }
    abstract fun getHomeId(): Long

    /** The newest callers' name for the current home's id. */
    fun getGid(): Long = getHomeId()

    /** The dealer code screens' name for the same id. */
    fun getCurrentHomeId(): Long = getHomeId()

    /** The alarm platform's name for the same id (the home is the platform's location). */
    fun getLocationId(): Long = getHomeId()

    open fun getDeviceList(): List<DeviceBean> {
        // A missing home bean or device list yields an empty list rather than null.
        val devices = ThingHomeSdk.getDataInstance().getHomeBean(getHomeId())?.getDeviceList()

        return devices?: emptyList()

    }
    open fun getCameraCoverPlaceholder(): Int {
        return R.drawable.vas_camera_cover_placeholder
    }

    open fun getDefaultUserIcon(): Int {
        return R.drawable.vas_user_icon_default
    }

    /** An emergency contact's picture before one loads: the user's default icon. */
    fun avatarPlaceholder(): Int = getDefaultUserIcon()
    abstract fun openPanel(activity: Activity, device: DeviceBean)
    /**
     * The base class always reports enabled; subclasses may override this.
     */
    open fun isEnabled(): Boolean {
        return enabled
    }


}
