package unnamed

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.smart.homearmed.protection.bean.AbnormalDeviceBean

/** Finds the home's devices that need the user's look before arming. */
object AbnormalDeviceFinder {

    /** The home's devices that are offline in the device cache, each with the given notice. */
    @JvmStatic
    fun findOfflineDevices(homeId: Long, notice: String): ArrayList<AbnormalDeviceBean> {
        val list = arrayListOf<AbnormalDeviceBean>()
        ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId)?.forEach {
            if (it.isOnline != true) {
                list.add(AbnormalDeviceBean(it.devId, it.iconUrl ?: "", it.name ?: "", notice))
            }
        }
        return list
    }
}
