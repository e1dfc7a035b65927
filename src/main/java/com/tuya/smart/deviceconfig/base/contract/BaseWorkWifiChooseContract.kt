/*
 * Declares the scan controls and the SSID and password display for a work Wi-Fi choice screen.
 */
package com.tuya.smart.deviceconfig.base.contract

interface BaseWorkWifiChooseContract {

    interface Presenter {

        fun startScan()

        fun stopScan()
    }


    interface View : PermissionGrantListener {
        fun showSsid(ssid: String)

        fun showPassword(password: String?)
    }
}
