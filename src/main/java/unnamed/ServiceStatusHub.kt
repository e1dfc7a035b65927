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

    /** Whether the security page's service card may show: the value-added skill service is registered. */
    @JvmStatic
    fun checkServiceEnabled(callback: (Boolean) -> Unit) {
        callback(MicroContext.findServiceByInterface<com.tuya.security.vas.skill.api.VasSkillService>(
            com.tuya.security.vas.skill.api.VasSkillService::class.java.name) != null)
    }

    @JvmStatic
    fun openDevice(activity: Activity, bean: DeviceBean) {
        MicroContext.findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
            ?.goPanel(activity, bean)
    }
}
