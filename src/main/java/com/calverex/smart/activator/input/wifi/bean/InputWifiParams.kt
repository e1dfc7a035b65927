package com.calverex.smart.activator.input.wifi.bean

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean

/**
 * What the Wi-Fi input page is asked to show (missing in the first commit, written from its
 * callers, with the fields they set): the network to fill in, whether a network list to choose
 * from and a skip button show, and the pairing's kind (AP, plug-and-play, 5 GHz support).
 */
class InputWifiParams(
    var showWifiSelect: Boolean = false,
    var isApMode: Boolean = false,
    var wifiList: List<ThingActiveWifiInfoBean> = emptyList(),
    var ssid: String? = null,
    var showSkip: Boolean = false,
    var plugPlay: Boolean = false,
    var forceSelect: Boolean = false,
    var wifiInfoList: List<ThingActiveWifiInfoBean>? = null,
    var curWifi: String? = null,
    var support5G: Boolean = false
)
