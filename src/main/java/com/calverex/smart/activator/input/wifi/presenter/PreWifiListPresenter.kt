/*
 * Supplies a Wi-Fi list page whose networks come from an outside provider registered with
 * ActivatorInputWifiManager, rather than from a scan run here. refreshWifiList asks that provider
 * for a fresh list, saves it in the view model and converts it with toWifiListItems.
 * getInitWifiList converts the saved list the same way, so both paths show identical items. Manual
 * input is turned off, and this is not the Matter list.
 */
package com.calverex.smart.activator.input.wifi.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calverex.smart.activator.core.kit.utils.logI
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.inter.WifiRequestCallback
import com.calverex.smart.activator.input.wifi.toWifiListItems
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.extension.findActivatorHomeNavController
import com.calverex.smart.activator.ui.kit.extension.safeNavigate
import com.calverex.smart.activator.ui.kit.utils.getStringById
import com.calverex.smart.sdk.bean.WiFiScanResult
import com.calverex.smart.uispecs.component.ProgressUtils

class PreWifiListPresenter(
    mContext: Context,
    viewModel: InputWifiHomeViewModel,
    fragment: Fragment
) : AbsWifiListDataOperator(
    mContext, viewModel, fragment
) {
    override fun onDestroy() {
        logI(message = "PreWifiListPresenter onDestory")
    }

    override fun supportRefresh(): Boolean {
        return true
    }

    override fun supportManualInput(): Boolean {
        return false
    }

    override fun isWifiListPage(): Boolean {
        return true
    }

    override fun isMatterList(): Boolean {
        return false
    }

    override fun refreshWifiList(
        successCb: (List<WifiListItemBean>) -> Unit,
        errorCb: (errorCode: String?, errorMsg: String?) -> Unit,
    ) {
        // Without an outside listener, this call does nothing: no loading is shown and neither
        // callback runs, so the page keeps its current items.
        if (ActivatorInputWifiManager.getOutsideWifiListener() != null) {
            ProgressUtils.showLoading(context)
            // The request is tagged REFRESH, and the answer comes back through onWifiListResult,
            // which is where the loading is hidden.
            ActivatorInputWifiManager.refreshWifiListOutside(
                "REFRESH",
                object : WifiRequestCallback {
                    override fun onWifiListResult(wifiList: List<WiFiScanResult>?) {
                        logI(message = "refreshWifiListOutside list = $wifiList")
                        ProgressUtils.hideLoading()
                        // A null or empty answer only hides the loading. The previous list stays,
                        // and successCb is not called.
                        if (!wifiList.isNullOrEmpty()) {
                            inputWifiViewModel.saveWifiList(wifiList)
                            successCb(wifiList.toWifiListItems())
                        }
                    }
                }
            )
        }
    }

    override fun getInitWifiList(): List<WifiListItemBean> {
        // Uses the same conversion as the refresh path, so the first display matches what a
        // refresh would show for the same saved list.
        return inputWifiViewModel.getWifiList().toWifiListItems()
    }

    override fun onBottomButtonClick() {
        currentNavFragment.findActivatorHomeNavController()?.safeNavigate(R.id.b)
    }

    override fun onItemClick(item: WifiListItemBean) {
        // Secured networks open the password destination with the SSID and a from value of
        // freqType. Open networks are selected directly with an empty password.
        if (item.isSecretWifi) {
            currentNavFragment.findActivatorHomeNavController()
                ?.safeNavigate(
                    R.id.c,
                    Bundle().apply {
                        putString("ssid", item.ssid)
                        putString("from", "freqType")
                    }
                )
        } else {
            ActivatorInputWifiManager.selectWifi(context as Activity, item.ssid, "")
        }
    }

    override fun getTitle(): String {
        return getStringById(R.string.a)
    }
}
