/*
 * Implements every device-service callback as an empty method, so the listener can be registered
 * with the device service while ignoring device, group and sharing changes.
 */
package com.calverex.smart.earphone.enhance.ability

import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * Holds no state: NativeAbilityManager registers one instance when it is constructed, and no
 * callback here changes that manager's flags.
 */
class DeviceUpdateListener: OnDeviceServiceListener {
    override fun onDevicesAdd(devicesIds: MutableList<String>?, roomRelationChanged: Boolean) {
    }

    override fun onDeviceRemoved(devId: String?) {
    }

    override fun onGroupAdd(groupId: Long) {
    }

    override fun onDeviceNameChanged(devId: String?, newName: String?) {
    }

    override fun onGroupNameChanged(groupId: Long, newName: String?) {
    }

    override fun onShareDeviceChanged(deviceBeans: MutableList<out DeviceBean>?) {
    }

    override fun onShareGroupChanged(groupBeans: MutableList<out GroupBean>?) {
    }

    override fun onShareFamilyRemoved() {
    }

    override fun onGroupDissolved(groupId: Long) {
    }

}
