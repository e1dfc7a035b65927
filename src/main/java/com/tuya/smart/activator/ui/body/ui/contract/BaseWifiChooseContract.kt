package com.tuya.smart.activator.ui.body.ui.contract

/** The Wi-Fi choice page as its presenter sees it (written from its calls): the pairing token's request and answer. */
interface BaseWifiChooseContract {

    interface View {
        fun showLoading()

        fun hideLoading()

        fun onTokenReceived(token: String)

        fun onTokenError(error: String?)
    }
}
