/*
 * Returns the fragment for a router name from the service that MesosphereInnerOperator resolves
 * for it.
 */
package com.calverex.smart.activator.plug.mesosphere.os

import androidx.fragment.app.Fragment
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.api.IMesosphereViewPlugin

object MesosphereViewOperator : IMesosphereViewPlugin {

    override fun getFragment(actionName: ActivatorPlugRouterName): Fragment {
        val service = MesosphereInnerOperator.getService(actionName)
        return if (service != null && service is IMesosphereViewPlugin) {
            (service as IMesosphereViewPlugin).getFragment(actionName)
        } else {
            // When no view plugin exists, an empty Fragment is returned instead of null, so
            // callers always get something to show.
            Fragment()
        }
    }

}
