package unnamed

import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.tuya.smart.activator.result.api.interfaces.IResultListener

/**
 * The success service's work (missing in the first commit, written from its caller): the devices
 * to show go to [BindDeviceManager]; the listeners hear how the page ended.
 */
object BindResultHelper {

    private val listeners = LinkedHashSet<IResultListener>()

    fun registerResultListener(listener: IResultListener) {
        listeners.add(listener)
    }

    fun showDevices(deviceList: List<DeviceBean>?, failureList: List<ThingDeviceActiveLimitBean>?) {
        BindDeviceManager.getInstance().setDevices(deviceList, failureList)
    }

    /** The page ended: whether devices were added, and the errors it listed. */
    fun notifyResult(success: Boolean, errorList: List<String>) {
        listeners.toList().forEach { it.onResult(success, errorList) }
    }
}
