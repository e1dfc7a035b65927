/*
 * Decides the room tab's visibility each time device data is applied. The tab is hidden only when
 * family info is incomplete and the device list is empty; any device, or completed family info,
 * shows it.
 */
package com.calverex.smart.homepage.sticky

import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener

class RoomTabDataApplyListener(private val provider: RoomTabProvider) : IDeviceDataApplyListener {

    override fun onDataApplied(
        rooms: MutableList<out IRoomUIBean>,
        devices: MutableList<out HomeItemUIBean>
    ) {
        if (!provider.familyInfoCompleted && devices.isEmpty()) {
            provider.hide()
        } else {
            provider.show()
        }
    }

    override fun onApplyFinished() {
    }

}
