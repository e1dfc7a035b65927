package com.calverex.smart.activator.plug.mesosphere.bean

import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName

/**
 * What is handed from one activator plug-in to the next: the plug-in it is for, and (in
 * [MesosphereBean]) the flow's data.
 */
interface IMesosphereBean {
    var actionName: ActivatorPlugRouterName
}
