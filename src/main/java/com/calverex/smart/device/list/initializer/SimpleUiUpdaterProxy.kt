package com.calverex.smart.device.list.initializer

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IUIUpdater

/**
 * The list's UI as the device list service updates it: from a request the data is loaded again
 * first; otherwise the list shows what it holds.
 */
internal class SimpleUiUpdaterProxy : IUIUpdater {

    override fun updateUI(fromRequest: Boolean) {
        if (fromRequest) {
            serviceOf<AbsDeviceDataService>()?.deviceDataApi?.refresh()
        } else {
            serviceOf<AbsDeviceListService>()?.refreshDeviceList()
        }
    }
}
