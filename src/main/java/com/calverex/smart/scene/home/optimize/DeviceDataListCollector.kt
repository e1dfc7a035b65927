/*
 * Tints the fragment's room-filter list icon from each emitted device list. It counts the checked
 * items and applies an SRC_IN color filter: ThingTheme.m4 when at least one item is checked, and
 * the B1 n1 color otherwise.
 */
package com.calverex.smart.scene.home.optimize

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.calverex.smart.scene.home.optimize.filter.DeviceChooseItem
import com.calverex.smart.theme.ThingTheme
import kotlinx.coroutines.flow.FlowCollector

@Suppress("PrivatePropertyName")
internal class DeviceDataListCollector(
    private val fragment: OptimizeManualListFragment,
) : FlowCollector<List<DeviceChooseItem>?> {

    override suspend fun emit(value: List<DeviceChooseItem>?) {
        onDeviceDataListChanged(value)
    }

    private suspend fun onDeviceDataListChanged(
        deviceList: List<DeviceChooseItem>?,
    ) {
        // A null list leaves the count at zero, so it gets the unchecked color; two checked items
        // out of five give 2, which selects m4.
        var screenedCount = 0
        deviceList?.forEach { if (it.isChecked) ++screenedCount }
        "deviceDataList on collect, screened: ${screenedCount}"
        val color = if (screenedCount > 0) ThingTheme.m4 else ThingTheme.B1().n1
        fragment.binding.roomFilter.list.colorFilter =
            PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}
