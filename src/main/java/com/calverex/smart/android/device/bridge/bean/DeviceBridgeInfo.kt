/*
 * Bridge base info in which only enable is required; ssid and passwd default to null, hide and
 * follow to 0.
 */
package com.calverex.smart.android.device.bridge.bean

/**
 * device bridge base info
 */


class DeviceBridgeInfo (
     var enable: Int,
     var ssid: String? = null,
     var passwd: String? = null,
    var hide: Int  = 0 ,
    var follow: Int  = 0 ,
) {


    /**
     * The string omits passwd and shows hide and follow as isHide and isFollow.
     */
    override fun toString(): String {
        return "DeviceBridgeInfo(enable=$enable, ssid=$ssid, isHide=$hide, isFollow=$follow)"
    }
}
