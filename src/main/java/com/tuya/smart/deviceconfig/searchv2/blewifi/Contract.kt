/*
 * Declares the view side of a BLE and Wi-Fi pairing screen: the host can swap in a fragment with
 * optional animations, and it gets one result call carrying either device details or an error.
 */
package com.tuya.smart.deviceconfig.searchv2.blewifi

import android.support.v4.app.Fragment
import com.calverex.smart.android.ble.api.ConfigErrorBean

interface Contract {
    interface View {
        fun replaceFragment(fragment: Fragment, enterAnim: Int = 0, exitAnim: Int = 0, popEnterAnim: Int = 0, popExitAnim: Int = 0)

        /**
         * 配网成功提供设备信息，配网失败提供错误信息
         */
        fun onConfigResult(isSuccess: Boolean, devId: String = "", devName: String = "", uuid: String = "", errorBean: ConfigErrorBean? = null)
    }
}
