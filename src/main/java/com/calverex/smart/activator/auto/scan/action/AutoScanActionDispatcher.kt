package com.calverex.smart.activator.auto.scan.action

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.activator.core.kit.utils.logEvent
import com.calverex.smart.activator.core.kit.utils.logWarn
import com.calverex.smart.activator.home.entrance.autoscan.viewmodel.AutoScanViewModel
import com.calverex.smart.activator.plug.mesosphere.ActivatorMesophereKit
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean
import com.calverex.smart.activator.ui.kit.route.RouterOperator

/**
 * Where the auto scan page's taps go: a failure item's action to the manual add (the add-device entrance),
 * the Wi-Fi tab to the phone's Wi-Fi settings or, with Wi-Fi connected, to the Wi-Fi input step, the gateway
 * tab to the page's gateway prompt (its view model, shared with the page's activity).
 */
class AutoScanActionDispatcher(private val activity: FragmentActivity) {

    /** A scan failure (120: over the gateway's sub-device limit); the page's menu shows what is left. */
    fun handleFailure(code: Int) {
        logWarn("auto scan failure, code: $code")
    }

    fun onFailureAction() {
        RouterOperator.routeToHomeEntrance(activity)
    }

    fun onSearchingTitleClick() {
        logEvent("auto scan searching title clicked")
    }

    fun onWifiConfigSelected() {
        ActivatorMesophereKit.dispatchAction(activity, MesosphereBean(ActivatorPlugRouterName.INPUT_WIFI))
    }

    fun startWifiConfig() {
        activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    fun startGatewayConfig(context: Context) {
        ViewModelProvider(activity)[AutoScanViewModel::class.java].popUpGatewayConfigDialog(context)
    }
}
