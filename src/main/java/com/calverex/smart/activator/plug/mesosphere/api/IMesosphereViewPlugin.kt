package com.calverex.smart.activator.plug.mesosphere.api

import androidx.fragment.app.Fragment
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName

/**
 * A plug-in's service that hands out the page of the flow it is named for.
 */
interface IMesosphereViewPlugin {
    fun getFragment(actionName: ActivatorPlugRouterName): Fragment
}
