package com.calverex.smart.activator.input.wifi

import android.app.Activity
import android.content.Context
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import unnamed.WifiActivatorManager

/**
 * Asks the user for the Wi-Fi network and password of a pairing (missing in the first commit,
 * written from its callers). It opens the app's Wi-Fi input page, the activator's Wi-Fi operate
 * service (InputWifiActivity), and hands the entered network and password to the callback as a
 * confirm; that page has no skip or cancel answer.
 */
object ActivatorInputWifiManager {

    @JvmStatic
    fun showInputWifi(context: Context, params: InputWifiParams, callback: InputWifiCallback) {
        val activity = context as? Activity ?: return
        WifiActivatorManager.get().startWifiConfig(activity, null) { ssid, password ->
            callback.a(ssid, password, InputWifiClickTypeEnum.CONFIRM)
        }
    }

    /** The same page under the short name the search result list calls. */
    @JvmStatic
    fun b(context: Context, params: InputWifiParams, callback: InputWifiCallback) {
        showInputWifi(context, params, callback)
    }
}
