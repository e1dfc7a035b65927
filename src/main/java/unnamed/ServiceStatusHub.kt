package unnamed

import android.app.Activity
import com.calverex.smart.api.MicroContext
import com.calverex.smart.homearmed.base.util.ArmedHomeUtil
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * The camera list's ties to the app: the current home, and a device's panel through the panel
 * caller service.
 */
object ServiceStatusHub {
    @JvmStatic
    fun getHome(): Long = ArmedHomeUtil.getCurrentHomeId()

    @JvmStatic
    fun openDevice(activity: Activity, bean: DeviceBean) {
        MicroContext.findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
            ?.goPanel(activity, bean)
    }
}
