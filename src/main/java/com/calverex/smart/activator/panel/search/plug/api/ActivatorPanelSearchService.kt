package com.calverex.smart.activator.panel.search.plug.api

import android.content.Context
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.calverex.smart.api.service.MicroService

/**
 * The panel-search plug-in's service: a gateway's sub-device and lightning searches, and their
 * results.
 */
abstract class ActivatorPanelSearchService : MicroService() {
    abstract fun openSearchPage(context: Context, data: IMesosphereBean)

    abstract fun showSearchResult(context: Context, data: IMesosphereBean)
}
