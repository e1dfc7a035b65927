/*
 * Pairs sub-devices under a gateway through the activator core kit and reports each newly bound
 * device to the screen once. startSearch builds the pairing request for the current home in
 * sub-device mode and starts a fresh active manager. Each success is recorded in found, keyed by
 * device id, and the screen gets the device's item, a grid slot and the running count. Pairing
 * errors are ignored. stopSearch stops the manager and drops it.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.sdk.bean.DeviceBean
import com.tuya.smart.deviceconfig.base.bean.DeviceScanConfigBean
import com.tuya.smart.deviceconfig.sub.search.Contract

/**
 * The older sub-device search's presenter, written from its one caller (deviceconfig
 * SubDeviceConfigSearchActivity): it runs the core kit's sub-device pairing under the gateway and
 * hands each device bound, once, to the screen with a free slot on the search area (three a row)
 * and the count so far.
 */
class SearchPresenter(private val context: Context, private val view: Contract.View) {

    private var activeManager: IThingActiveManager? = null
    /**
     * Keeps arrival order and only grows, so a device's index, and with it its slot, stays fixed
     * once found.
     */
    private val found = LinkedHashMap<String, DeviceScanConfigBean>()

    fun startSearch(gatewayId: String) {
        val builder = ThingDeviceActiveBuilder()
            .setGwId(gatewayId)
            .setHomeId(SDKOperateManager.getCurrentHomeId())
            .setActiveMode(ThingDeviceActiveModeEnum.SUB)
            .setListener(object : IThingDeviceActiveListener {
                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {}

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    // A device reported again is skipped, so the count and the slots do not
                    // change.
                    if (found.containsKey(deviceBean.devId)) return
                    val bean = DeviceScanConfigBean().apply {
                        deviceType = 8
                        deviceConfigId = deviceBean.devId
                        deviceConfigName = deviceBean.name
                        deviceConfigIcon = deviceBean.iconUrl
                    }
                    found[deviceBean.devId] = bean
                    // The new device's zero-based index picks its slot, and the map's size is the
                    // count so far.
                    view.showDeviceFound(bean, slot(found.size - 1), found.size)
                }
            })
        // found is not cleared here, so devices seen earlier by this presenter are still skipped
        // and counted on a new search.
        activeManager = ThingActivatorCoreKit.getActiveManager().createActiveManager()
        activeManager?.startActive(builder)
    }

    fun stopSearch() {
        activeManager?.stopActive()
        activeManager = null
    }

    private fun slot(index: Int): Rect {
        // Each slot is a square 96 dp wide. Index 4 lands in column 4 % 3 = 1 and row 4 / 3 = 1,
        // so both left and top are one square's size.
        val size = (96 * context.resources.displayMetrics.density).toInt()
        val left = (index % 3) * size
        val top = (index / 3) * size
        return Rect(left, top, left + size, top + size)
    }
}
