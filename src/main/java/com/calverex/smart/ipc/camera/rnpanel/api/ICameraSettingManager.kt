package com.calverex.smart.ipc.camera.rnpanel.api

import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.ThingPluginResult

/** The camera panels' settings calls: whether a camera's talk mode may be changed, and its settings pages' routes. */
interface ICameraSettingManager {

    fun couldChangeTalkbackMode(
        devId: String?,
        success: ITUNIChannelCallback<ThingPluginResult<Any>?>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>?>?
    )

    fun gotoCameraSettingsRouter(
        url: String,
        success: ITUNIChannelCallback<ThingPluginResult<*>?>?,
        fail: ITUNIChannelCallback<ThingPluginResult<*>?>?
    )
}
