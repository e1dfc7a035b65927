package com.calverex.smart.activator.auto.scan

import androidx.fragment.app.Fragment
import com.calverex.smart.activator.auto.scan.fragment.AutoScanFragment
import com.calverex.smart.activator.auto.scan.plug.api.ActivatorAutoScanService
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.api.IMesosphereViewPlugin

/** The auto-scan plug-in: hands out its page, the devices found nearby, for the flow's auto scan step. */
class ActivatorAutoScanServiceImpl : ActivatorAutoScanService(), IMesosphereViewPlugin {
    override fun getFragment(actionName: ActivatorPlugRouterName): Fragment = AutoScanFragment()
}
