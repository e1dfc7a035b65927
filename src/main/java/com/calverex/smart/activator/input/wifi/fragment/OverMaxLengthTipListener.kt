/*
 * Dialog listener whose confirm opens system Wi-Fi settings through Wifi; cancel does nothing
 * more, and both return true.
 */
package com.calverex.smart.activator.input.wifi.fragment

import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener

class OverMaxLengthTipListener : BooleanConfirmAndCancelListener {
    override fun onCancel(data: Any?): Boolean {
        return true
    }

    override fun onConfirm(data: Any?): Boolean {
        Wifi.openWifiSettings()
        return true
    }
}
