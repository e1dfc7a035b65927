/*
 * View contract that receives a mutable list of networks to display.
 */
package com.tuya.smart.camera.wifiswitch.view

import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean

interface IWifiSwitchView {
    fun showWifiList(wifiBeanList: MutableList<WifiValueBean>)
}
