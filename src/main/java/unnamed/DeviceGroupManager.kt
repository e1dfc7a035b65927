package unnamed

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.IHomeProxy

/**
 * The home page's way to the SDK's home data (homes, their devices): the family service's home proxy,
 * or null while no family service is registered.
 */
object DeviceGroupManager {

    fun getDeviceCoreProxy(): IHomeProxy? = serviceOf<AbsFamilyService>()?.getHomeProxy()
}
