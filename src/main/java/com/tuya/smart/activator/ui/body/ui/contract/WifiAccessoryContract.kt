package com.tuya.smart.activator.ui.body.ui.contract

/**
 * The Wi-Fi accessory's explanation page: its view shows or hides the help link.
 */
class WifiAccessoryContract {

    interface View {
        fun setHelpVisibility(visibility: Int)
    }
}
