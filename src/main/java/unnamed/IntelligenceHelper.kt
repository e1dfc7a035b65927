package unnamed

import com.calverex.smart.api.MicroContext
import com.tuya.smart.homepage.health.center.api.AbsHealthCenterService

/** What the older smart tab may offer: the health centre when its service is there, the health space when the decoration names its page. */
object IntelligenceHelper {

    @JvmStatic
    fun isHealthCenterEnabled(): Boolean =
        MicroContext.getService<AbsHealthCenterService>(AbsHealthCenterService::class.java.name) != null

    @JvmStatic
    fun isHealthSpaceAvailable(): Boolean = IntelligenceManager.instance.healthSpaceUrl().isNotEmpty()
}
