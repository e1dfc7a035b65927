/*
 * Implements the panel search service on top of mesosphere beans. openSearchPage maps the bean's
 * router name to one of two search screens and passes along its gateway id. showSearchResult
 * relabels the bean as a search-result action and dispatches it through ActivatorMesophereKit.
 * Both methods return at once for any IMesosphereBean that is not a MesosphereBean.
 */
package com.calverex.smart.activator.panel.search

import android.content.Context
import com.calverex.smart.activator.panel.search.lightning.activity.DeviceLightningConfigActivity
import com.calverex.smart.activator.panel.search.plug.api.ActivatorPanelSearchService
import com.tuya.smart.deviceconfig.sub.search.SubDeviceConfigSearchActivity
import com.calverex.smart.activator.plug.mesosphere.ActivatorMesophereKit
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class ActivatorPanelSearchServiceImpl : ActivatorPanelSearchService() {
    override fun openSearchPage(context: Context, data: IMesosphereBean) {
        if (data !is MesosphereBean) return
        val bean = data as MesosphereBean
        // Route names without a match open nothing
        when (bean.routerName) {
            "config_lightning_search_config" -> {
                DeviceLightningConfigActivity.startLightningConfig(context, bean.gwId)
            }
            "device_gw_sub_device_help_list",
            "presentGatewayCategroy",
            "device_only_search_config_gw_sub" -> {
                // Three router names share this branch, and each opens the sub-device search
                // screen for the bean's gateway id.
                SubDeviceConfigSearchActivity.start(context, bean.gwId)
            }
            else -> {
            }
        }

    }

    override fun showSearchResult(context: Context, data: IMesosphereBean) {
        if (data !is MesosphereBean) return
        // This overwrites actionName on the caller's own bean before dispatch, so the caller sees
        // the changed value afterwards.
        data.actionName = ActivatorPlugRouterName.SEARCH_RESULT
        ActivatorMesophereKit.dispatchAction(context, data)
    }
}
