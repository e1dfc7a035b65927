package com.calverex.smart.activator.input.wifi

import android.app.Activity
import android.content.Context
import com.calverex.smart.activator.input.wifi.plug.api.ActivatorInputWifiService
import com.calverex.smart.activator.plug.mesosphere.api.IMesosphereLaunchPlugin
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import unnamed.WifiActivatorManager

/**
 * The input-Wi-Fi plug-in (INPUT_WIFI; missing in the first commit, written from its callers:
 * `ActivatorRouter.restartConfig`): asks for the Wi-Fi network and password on the Wi-Fi input
 * page (the Wi-Fi operate service's), then pairs in the step's mode with them (`RouterOperator.routeToSearchResult`,
 * the search-result plug-in).
 */
class ActivatorInputWifiServiceImpl : ActivatorInputWifiService(), IMesosphereLaunchPlugin {

    override fun launch(context: Context, data: IMesosphereBean) {
        val bean = data as? MesosphereBean ?: return
        val activity = context as? Activity ?: return
        WifiActivatorManager.get().startWifiConfig(activity, bean.devId) { ssid, password ->
            RouterOperator.routeToSearchResult(activity, bean.mode, ssid, password, bean.uuid, bean.mac)
        }
    }
}
