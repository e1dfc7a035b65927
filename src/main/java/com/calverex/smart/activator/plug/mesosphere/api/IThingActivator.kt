package com.calverex.smart.activator.plug.mesosphere.api

import android.app.Activity
import com.calverex.smart.sdk.bean.DeviceBean
import com.tuya.smart.activator.config.api.IResponse

/**
 * Activates devices that are already in the home but not yet on the cloud (the connect-cloud flow).
 */
interface IThingActivator {
    fun activate(activity: Activity?, devs: List<DeviceBean>?, response: IResponse?)
}
