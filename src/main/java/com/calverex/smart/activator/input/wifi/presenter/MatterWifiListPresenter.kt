/*
 * Supplies the Wi-Fi list page for the Matter flow. refreshWifiList asks the Matter operate
 * manager for available networks, passing the connect result held by the view model. The answer
 * flows through onMatterWifiListResult into transformBean, which sorts, filters and maps scan
 * results into list items. The raw scan is saved in the view model, so getInitWifiList can rebuild
 * the same items later without scanning again.
 */
package com.calverex.smart.activator.input.wifi.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.utils.logI
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.extension.findActivatorHomeNavController
import com.calverex.smart.activator.ui.kit.extension.safeNavigate
import com.calverex.smart.activator.ui.kit.utils.getStringById
import com.calverex.smart.sdk.bean.WiFiScanResult
import com.calverex.smart.uispecs.component.ProgressUtils

class MatterWifiListPresenter(
    mContext: Context,
    viewModel: InputWifiHomeViewModel,
    currentFragment: Fragment
) : AbsWifiListDataOperator(
    mContext, viewModel, currentFragment
) {

    override fun onDestroy() {
        logI(message = "MatterWifiListPresenter onDestory")
    }

    override fun supportRefresh(): Boolean {
        return true
    }

    override fun isWifiListPage(): Boolean {
        return true
    }

    override fun isMatterList(): Boolean {
        return true
    }

    override fun refreshWifiList(
        successCb: (List<WifiListItemBean>) -> Unit,
        errorCb: (errorCode: String?, errorMsg: String?) -> Unit
    ) {
        // The loading shown here is hidden only in onMatterWifiListResult, so it goes away only
        // when the search callback arrives.
        ProgressUtils.showLoading(context)
        // The view model must already hold a connect result, because !! throws on null before any
        // search starts.
        ThingActivatorCoreKit.getMatterOperateManager().searchAvailableWiFiList(
            inputWifiViewModel.getConnectResult()!!
        ) { list ->
            onMatterWifiListResult(successCb, list)
        }
    }

    private fun onMatterWifiListResult(
        success: (List<WifiListItemBean>) -> Unit,
        list: List<WiFiScanResult>?
    ) {
        logI(message = "searchAvailableWiFiList list = $list")
        ProgressUtils.hideLoading()
        // A null or empty scan goes to the NOT_FIND_WIFI handling instead of the list, and neither
        // callback is invoked. The cast requires the context to be an Activity.
        if (list.isNullOrEmpty()) {
            ActivatorInputWifiManager.handleClickType(
                context as Activity,
                InputWifiClickTypeEnum.NOT_FIND_WIFI
            )
        } else {
            // The raw scan is saved before mapping, so getInitWifiList can rebuild identical items
            // from it.
            inputWifiViewModel.saveWifiList(list)
            success(transformBean(list))
        }
    }

    private fun transformBean(originList: List<WiFiScanResult>?): List<WifiListItemBean> {
        if (originList.isNullOrEmpty()) {
            return emptyList()
        }
        // Sorting comes before filtering and mapping, so the strongest-first order carries
        // through. For example, RSSI values -50, -70 and -60 come out as -50, -60, -70. Entries
        // with an empty SSID are then dropped.
        return originList.sortedByDescending {
            it.rssi.toInt()
        }.filter { r->
            TextUtils.isEmpty(r.ssid).not()
        }.map {
            // Every Matter item gets freqType 1, and any nonzero security value marks the network
            // as needing a password.
            WifiListItemBean(
                ssid = it.ssid,
                freqType = 1,
                level = rssiToLevel(it.rssi.toInt()),
                isSecretWifi = it.security != 0
            )
        }.also {
            logI(
                message = "matter wifi list is :" +
                    "$it"
            )
            // The flags are set on the final mapped list, so they mark the first and last visible
            // rows. With a single network, both flags land on the same item.
            it.firstOrNull()?.isFirst = true
            it.lastOrNull()?.isLastCell = true
        }
    }

    // Maps an RSSI value in dBm to a signal level from 0 to 4
    private fun rssiToLevel(rssi: Int): Int {
        // A reading outside -100..0 matches no branch and keeps level 0. For example, -70 lies in
        // -77..-67 and gives 2, and -56 gives 3.
        var level = 0
        if (rssi in -100..-89) {
            level = 0
        } else if (rssi in -88..-78) {
            level = 1
        } else if (rssi in -77..-67) {
            level = 2
        } else if (rssi in -66..-56) {
            level = 3
        } else if (rssi in -55..0) {
            level = 4
        }
        return level
    }

    override fun getInitWifiList(): List<WifiListItemBean> {
        // Rebuilds the items from the scan saved by onMatterWifiListResult; a null or empty saved
        // list gives no items.
        return transformBean(inputWifiViewModel.getWifiList())
    }

    override fun onBottomButtonClick() {
        currentNavFragment.findActivatorHomeNavController()?.safeNavigate(R.id.b)
    }

    override fun onItemClick(item: WifiListItemBean) {
        // Secured networks open the password destination with the SSID and a from value of
        // freqType. Open networks are selected at once with an empty password.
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
