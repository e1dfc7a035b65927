/*
 * Mutable holder of bridge settings; every field has a default, so it can be built with no
 * arguments.
 */
package com.calverex.smart.android.device.bridge.bean

class BridgeConfigureInfo(
     var ssid:String = "",
     var passwd: String? = "",
     var enable:Int = 0 ,
     var hide: Int = 0,
     var follow: Int = 0
) {


    override fun toString(): String {
        return "BridgeConfigureInfo(ssid='$ssid', passwd=$passwd, enable=$enable, hide=$hide, follow=$follow)"
    }
}
