/*
 * Recolors the device-filter icon on each emission of device choices. It counts the checked items
 * and tints the fragment's ivDeviceFilter with SRC_IN, so the icon keeps its shape and takes only
 * the chosen color.
 */
package com.calverex.smart.scene.home.optimize

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.calverex.smart.scene.home.optimize.filter.DeviceChooseItem
import com.calverex.smart.theme.ThingTheme
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceDataCollector(private val fragment: OptimizeAutomationListFragment) : FlowCollector<List<DeviceChooseItem>?> {
  override suspend fun emit(value: List<DeviceChooseItem>?) = onDeviceDataChanged(value)

  suspend fun onDeviceDataChanged(it: List<DeviceChooseItem>?) {
    var screened = 0
    it?.forEach { deviceChooseItem ->
      if (deviceChooseItem.isChecked) {
        ++screened
      }
    }
    "deviceDataList on collect, screened: $screened"
    // One checked item is enough to pick the M4 accent. A null list, or one with nothing checked,
    // leaves the count at 0 and gives the neutral n1 color.
    val filterColor = if (screened > 0) {
      ThingTheme.getM4()
    } else {
      ThingTheme.B1().n1
    }
    fragment.getBinding()
        .apply {
          roomFilter.ivDeviceFilter.colorFilter = PorterDuffColorFilter(filterColor, PorterDuff.Mode.SRC_IN)
        }
  }
}
