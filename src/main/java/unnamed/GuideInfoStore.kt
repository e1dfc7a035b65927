package unnamed

import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.network.request.api.bean.ThingGuideInfoBean
import com.calverex.smart.activator.network.request.api.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator_skt_api.AbsActivatorCommonNetWork
import com.calverex.smart.api.service.MicroServiceManager

/**
 * The older guide service's pairing guides (missing in the first commit, written from
 * TyGuideDeviceServiceImpl's calls): a kind's tips and a product's guide, fetched by the activator's
 * network service.
 */
object GuideInfoStore {

    private val net: AbsActivatorCommonNetWork
        get() = MicroServiceManager.getInstance().findServiceByInterface(AbsActivatorCommonNetWork::class.java.name)

    fun queryGuideInfo(type: Int, callback: IResultResponse<ThingGuideInfoBean>) =
        net.queryGuideInfo(type, callback)

    fun queryPidGuideInfo(pid: String, callback: IResultResponse<ThingPidGuideInfoBean>) =
        net.queryPidGuideInfo(pid, callback)
}
