package unnamed

import android.app.Activity
import com.calverex.smart.activator.network.request.api.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.plug.mesosphere.ActivatorMesophereKit
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean

/**
 * Opens a product's pairing guide (missing in the first commit, written from the Wi-Fi input page's
 * call): the device guide plug-in (DEVICE_GUIDE) with the guide that the cloud gave.
 */
object GuideNavigator {

    @JvmStatic
    val instance: GuideNavigator
        get() = this

    fun openGuide(activity: Activity, guideInfo: ThingPidGuideInfoBean?) {
        ActivatorMesophereKit.dispatchAction(activity, MesosphereBean(ActivatorPlugRouterName.DEVICE_GUIDE).apply {
            guideInfoBean = guideInfo
        })
    }
}
