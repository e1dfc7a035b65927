/*
 * Turns device service events into one no-argument callback: device removal, device addition and
 * group add or dissolve each invoke it, while device or group renames and share changes do
 * nothing.
 */
package com.calverex.smart.rooms.devices

import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * The callback gets no event details, so the receiver must reload whatever it shows.
 */
class RoomDeviceObserver(private val callback: () -> Unit) :
    OnDeviceServiceListener {

    override fun onDeviceNameChanged(devId: String?, newName: String?) {

    }

    override fun onDeviceRemoved(devId: String?) {
        callback()
    }

    /**
     * The added ids and roomRelationChanged are ignored; any addition triggers the same callback.
     */
    override fun onDevicesAdd(devicesIds: List<String>?, roomRelationChanged: Boolean) {
        callback()
    }

    override fun onGroupAdd(groupId: Long) {
        callback()
    }

    override fun onGroupDissolved(groupId: Long) {
        callback()
    }

    override fun onGroupNameChanged(groupId: Long, newName: String?) {

    }

    override fun onShareDeviceChanged(deviceBeans: MutableList<DeviceBean>?) {

    }

    override fun onShareFamilyRemoved() {

    }

    override fun onShareGroupChanged(groupBeans: MutableList<GroupBean>?) {

    }
}
