package com.calverex.smart.activator.input.wifi.inter

/**
 * Gets the Wi-Fi network and password from the Wi-Fi input page (missing in the first commit,
 * written from its callers). The manager answers through [a]; callers implement either [a] (the
 * search result list) or [onResult] (the search loading and Wi-Fi input pages), so [a] hands on
 * to [onResult] unless it is overridden.
 */
interface InputWifiCallback {

    fun a(wifiInfo: String?, wifiPwd: String?, type: InputWifiClickTypeEnum) {
        onResult(wifiInfo, wifiPwd, type)
    }

    fun onResult(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum) {
    }
}
