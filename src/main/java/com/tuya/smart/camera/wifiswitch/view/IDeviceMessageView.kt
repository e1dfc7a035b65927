/*
 * View contract for showing one network's device message and hiding it.
 */
package com.tuya.smart.camera.wifiswitch.view

import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean

interface IDeviceMessageView {
    fun showDeviceMessage(wifiBean: WifiValueBean)
    fun hideDeviceMessage()
}
