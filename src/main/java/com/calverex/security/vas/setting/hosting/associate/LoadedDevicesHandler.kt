/*
 * Turns a loaded SensorBean into the fragment's list: each action info is paired with its device
 * bean, the pairs are sorted by order, and the adapter data is replaced.
 */
package com.calverex.security.vas.setting.hosting.associate

import com.calverex.security.vas.setting.hosting.business.bean.SensorBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.uispecs.component.ProgressUtils

internal class LoadedDevicesHandler(private val fragment: AssociateCameraSortFragment) :
    (SensorBean?) -> Unit {
    override fun invoke(sensor: SensorBean?) {
        ProgressUtils.dismiss()
        // A null sensor leaves the list and empty state as they were, after progress is dismissed.
        sensor ?: return
        // Action infos whose entityId has no device bean in the SDK data instance are dropped.
        val devices = sensor.actionInfos.mapNotNull { status ->
            ThingHomeSdk.getDataInstance().getDeviceBean(status.entityId)
                ?.let {
                    it to status
                }
        }.sortedWith { device1, device2 ->
            when {
                // Two positive orders sort ascending: 3 against 1 gives 2, so 1 comes first; an
                // item with a positive order goes before one with order 0 or less.
                device1.second.order > 0 && device2.second.order > 0 -> {
                    // order 排序
                    device1.second.order - device2.second.order
                }

                device1.second.order > 0 -> {
                    // 有 order ，则在没有 order 的前面
                    -1
                }

                else -> {
                    1

                }
            }
        }
        // Empty state comes from the filtered list, so a sensor whose devices all failed lookup
        // shows as empty.
        fragment.updateEmptyState(devices.isEmpty())
        fragment.adapter.data.clear()
        fragment.adapter.data.addAll(devices)
        fragment.adapter.notifyDataSetChanged()
    }
}
