/*
 * Builds a string map of removal details and reports it as a stat event through the stat service
 * from DeviceCoreProxy; if that service is null, no event is sent. One method sends the id and
 * removal position, and the other looks up the device bean to add product and category data.
 */
package com.calverex.smart.device.remove.action

import com.calverex.smart.device.remove.proxy.DeviceCoreProxy
import java.util.LinkedHashMap

class DeviceRemoveTrackingUtils {
    companion object {

        /**
         * 上报移除位置数据
         */
        fun trackRemoveAction(devId: String, position: String) {
            // LinkedHashMap keeps the keys in insertion order.
            val eventMap = LinkedHashMap<String, String>()

            eventMap["thingId"] = devId
            eventMap["position"] = position

            DeviceCoreProxy.getStatService()?.reportEventWithInfos("thing_14vvby6hqfcv401nctnpim96t2jjdrl9", eventMap)
        }

        fun trackRemoveType(devId: String, removeType: String) {
            val eventMap = LinkedHashMap<String, String>()
            // When no device bean is found, nothing is added, so the event goes out with an empty
            // map.
            DeviceCoreProxy.getDeviceBean(devId)?.let {
                eventMap["pid"] = it.productId
                it.productBean?.let { info ->
                    eventMap["category"] = info.category
                    eventMap["category_code"] = info.categoryCode
                }
                eventMap["subId"] = devId
                eventMap["remove_type"] = removeType
                // Virtual devices are sent as "1", all others as "0".
                eventMap["is_simulation_device"] = if (it.isVirtual) "1" else "0"
            }

            DeviceCoreProxy.getStatService()?.reportEventWithInfos("thing_Cab2Hogjhtk4F9rCykAkahfSzxsndbC2", eventMap)

        }
    }
}
