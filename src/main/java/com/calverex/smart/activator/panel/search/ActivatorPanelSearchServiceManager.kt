/*
 * A singleton quit plugin that hands each quit request, with its context and bean unchanged, to
 * ActivatorMesophereKit.quitMesosphere.
 */
package com.calverex.smart.activator.panel.search

import android.content.Context
import com.calverex.smart.activator.plug.mesosphere.ActivatorMesophereKit
import com.calverex.smart.activator.plug.mesosphere.api.IMesosphereQuitPlugin
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean

object ActivatorPanelSearchServiceManager: IMesosphereQuitPlugin {

    override fun quit(context: Context, data: IMesosphereBean) {
        ActivatorMesophereKit.quitMesosphere(context, data)
    }

}
