/*
 * Drives the page that lists nearby networks with their frequency types, using
 * SmartWifiScanManager. The presenter registers mCb as a scan listener when built and removes it
 * in onDestroy, so scans started by refreshWifiList report back through mCb. mCb hides the
 * loading, then either hands a multi-frequency current network straight to
 * ActivatorInputWifiManager or converts, saves and publishes the list through the stored
 * callbacks. Each refreshWifiList call replaces the callbacks given to the constructor.
 */
package com.calverex.smart.activator.input.wifi.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.calverex.smart.activator.core.kit.utils.logD
import com.calverex.smart.activator.core.kit.utils.logE
import com.calverex.smart.activator.core.kit.utils.logI
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.toWifiListItemsFor
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.extension.findActivatorHomeNavController
import com.calverex.smart.activator.ui.kit.extension.safeNavigate
import com.calverex.smart.activator.ui.kit.utils.getStringById
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.common.scanhelper.SmartWifiScanManager
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast

class WifiFreqTypePresenter(
    mContext: Context,
    viewModel: InputWifiHomeViewModel,
    fragment: Fragment,
    successCb: (List<AbsWifiListDataOperator.WifiListItemBean>) -> Unit,
    failureCb: ((errorCode: String?, errorMsg: String?) -> Unit)?
) : AbsWifiListDataOperator(
    mContext, viewModel, fragment
) {
    private val TAG = "WifiFreqTypePresenter"

    /**
     * Both callbacks are nullable so onDestroy can drop them. mCb reads them only when a result
     * arrives, so the most recently stored pair receives it.
     */
    private var successCallback: ((List<WifiListItemBean>) -> Unit)? = null
    private var failureCallback: ((errorCode: String?, errorMsg: String?) -> Unit)? = null

    /**
     * Declared above the init block, so the listener object already exists when init registers it.
     */
    private val mCb =
        object : IThingDataCallback<List<WifiScanBean>> {
            override fun onSuccess(result: List<WifiScanBean>?) {
                ProgressUtils.hideLoading()
                logD("refreshWifiList onSuccess ", TAG)
                result?.let {
                    // Entries reported as multi-frequency networks (types 1 and 3)
                    val multiWifi = result.filter { bean: WifiScanBean ->
                        bean.wifiFrequencyType == 1 || bean.wifiFrequencyType == 3
                    }
                    if (multiWifi.isNotEmpty()) {
                        for (item in multiWifi) {
                            // A match with the phone's current SSID ends the page's flow.
                            // Selection proceeds with MIX_FREQ, using the SSID and password from
                            // the fragment arguments, not the scanned entry, and nothing is saved
                            // or passed to successCallback.
                            if (item.ssid.equals(Wifi.currentSsid)) {
                                logE("current wifi is mult freq wifi !!!", TAG)
                                val bundle = currentNavFragment.arguments
                                ActivatorInputWifiManager.selectWifiWithType(
                                    mContext as Activity,
                                    bundle?.getString("ssid"),
                                    bundle?.getString("password"),
                                    InputWifiClickTypeEnum.MIX_FREQ
                                )
                                return
                            }
                        }
                    }
                }
                // Also reached for a null result and when no multi-frequency entry matches the
                // current network. The converted list is saved so getInitWifiList can show it
                // before the next scan.
                val transFrom = toWifiListItemsFor(mContext, result)
                inputWifiViewModel.saveFreqTypeList(transFrom)
                successCallback?.invoke(transFrom)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                ProgressUtils.hideLoading()
                logD("refreshWifiList onError ", TAG)
                // Once onDestroy has cleared the callback, an error only hides the loading.
                failureCallback?.invoke(errorCode, errorMessage)
            }
        }

    init {
        // The listener stays registered until onDestroy removes it, so onDestroy has to run for
        // results to stop reaching this presenter.
        SmartWifiScanManager.addWifiScanListener(mCb)
        successCallback = successCb
        failureCallback = failureCb
    }

    override fun onDestroy() {
        logI(message = "freqTypePresenter onDestory ")
        //移除监听
        SmartWifiScanManager.removeWifiScanListener(mCb)
        // Dropping the callbacks releases the page lambdas this presenter holds.
        successCallback = null
        failureCallback = null
    }

    override fun getBottomButtonText(): String? {
        return getStringById(R.string.a)
    }

    override fun refreshWifiList(
        successCb: (List<WifiListItemBean>) -> Unit,
        errorCb: (errorCode: String?, errorMsg: String?) -> Unit
    ) {
        logD("refreshWifiList start ", TAG)
        // The new pair replaces the constructor's callbacks. The result arrives later through mCb
        // rather than as a return value, and the loading is hidden in both onSuccess and onError.
        successCallback = successCb
        failureCallback = errorCb
        ProgressUtils.showLoading(context)
        SmartWifiScanManager.startScan(context)
    }

    override fun getInitWifiList(): List<WifiListItemBean> {
        // Returns the converted list that mCb saved, so the page can be filled without a new scan.
        return inputWifiViewModel.getFreqTypeList()
    }

    override fun onBottomButtonClick() {
        currentNavFragment.findActivatorHomeNavController()?.safeNavigate(R.id.b)
        ThingActivatorEventPointsUploadKit.getInstance().trackOtherWifiClick()
    }

    override fun onItemClick(item: WifiListItemBean) {
        // Items with freqType 2 only show a toast and cannot be chosen. Every other type is
        // tracked with its type and level before the checks below.
        if (item.freqType == 2) {
            ThingToast.showShortToast(context, getStringById(R.string.f))
        } else {
            ThingActivatorEventPointsUploadKit.getInstance().trackLinkModeUuid(item.freqType, item.level)
            ThingActivatorEventPointsUploadKit.getInstance().trackWifiItemClick()
            // The phone has to be on the selected network before continuing
            if (!TextUtils.equals(
                    item.ssid,
                    Wifi.currentSsid
                ) && inputWifiViewModel.needConnectSelectedWifi()
            ) {
                // Applies only when the view model requires connecting and the SSIDs differ
                // (TextUtils.equals treats two nulls as equal). The user is sent to the system
                // Wi-Fi settings and this Activity closes.
                Wifi.openWifiSettings()
                (context as Activity).finish()
                return
            } else {
                // Secured networks open the password destination with the SSID and a from value of
                // freqType. Open networks are selected with an empty password.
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
        }
    }

    override fun getTitle(): String {
        return getStringById(R.string.B)
    }

    override fun showTopTip(): Boolean {
        return false
    }
}
