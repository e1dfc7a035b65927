package com.calverex.smart.activator.plug.mesosphere.api

import android.app.Activity

/**
 * Asks the user for a device's Wi-Fi network and password (the input-Wi-Fi flow).
 */
interface IThingWifiOperate {
    fun inputWifi(context: Activity?, devId: String?, callback: IThingWifiInputOperateCallback?)
}
