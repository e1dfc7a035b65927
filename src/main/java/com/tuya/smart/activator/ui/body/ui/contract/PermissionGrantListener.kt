package com.tuya.smart.activator.ui.body.ui.contract

/**
 * A page of the Wi-Fi choice screen that follows the location permission (written from that
 * screen's calls): it reads the network name again once it is granted, hides the no-Wi-Fi dialog,
 * and shows or hides the permission tip in place of the password input.
 */
interface PermissionGrantListener {
    fun refreshSsid()

    fun dismissNoWifiDialog()

    fun showPasswordInput(isShow: Boolean)
}
