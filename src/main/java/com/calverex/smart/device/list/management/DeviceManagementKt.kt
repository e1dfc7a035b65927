/*
 * Converts a HomeItemUIBean into the DeviceManagement row model, working out the displayed online
 * and bluetooth flags from the bean's BLE and bleX status.
 */
@file:JvmName("DeviceManagementKt")

package com.calverex.smart.device.list.management

import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

private fun HomeItemUIBean.isBleXDeviceOnline(): Boolean {
    return bleXDeviceStatus != null && bleXDeviceStatus == 1
}

private fun HomeItemUIBean.isOnlineForDisplay(): Boolean {
    val isBleXOnline = isBleXDeviceOnline()
    // Example: BLE_ONLINE with bleXDeviceStatus 1 and isOnline false fails the first branch and
    // the second, and is not INVISIBLE, so the row shows as offline.
    return if (bleOnlineStatus == BleOnlineStatus.BLE_ONLINE && !(isBleXOnline)) {
        true
    } else if (isBleXOnline && isOnline) {
        true
    } else if (bleOnlineStatus == BleOnlineStatus.INVISIBLE && isOnline) {
        true
    } else {
        false
    }
}

internal fun HomeItemUIBean.toDeviceManagement(sel: Boolean) =
    DeviceManagement(this.id,
        this.title,
        this.iconUrl,
        this.isOnlineForDisplay(),
        this.bleOnlineStatus != BleOnlineStatus.INVISIBLE,
        this.isGroup,
        this.roomName,
        sel,
        this
    )
