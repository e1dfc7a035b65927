package unnamed

import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.sdk.bean.DeviceBean

/** The current home and its devices that have an ability (a flag of the device's meta). */
class ActivatorDeviceHelper {

    fun getCurrentHomeId(): Long = SDKOperateManager.getCurrentHomeId()

    fun getDevicesWithAbility(ability: String): List<DeviceBean> =
        SDKOperateManager.getDeviceList().filter { it.meta?.get(ability) == true }

    companion object {
        private val INSTANCE = ActivatorDeviceHelper()

        fun getInstance(): ActivatorDeviceHelper = INSTANCE
    }
}
