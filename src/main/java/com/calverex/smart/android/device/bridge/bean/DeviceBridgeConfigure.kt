/*
 * Serializable bridge configuration result in which only resCode is required; the other fields
 * default to null or 0.
 */
package com.calverex.smart.android.device.bridge.bean

import java.io.Serializable

class DeviceBridgeConfigure(
    var resCode:Int ,
    var ssid:String? = null ,
    var passwd:String? = null ,
    var hide:Int  = 0 ,
    var follow:Int  = 0 ): Serializable {


    /**
     * The string leaves out passwd and labels hide and follow as isHide and isFollow.
     */
    override fun toString(): String {
        return "DeviceBridgeConfigure(resCode=$resCode, ssid=$ssid, isHide=$hide, isFollow=$follow)"
    }
}
