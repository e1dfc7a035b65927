package com.calverex.smart.group.usecase.ext

import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean

/** The group list's rows for [devices], unchecked. */
fun toDeviceDetailList(devices: List<DeviceBean>): List<GroupDeviceDetailBean> = toCheckedDeviceDetailList(devices, false)

/** The group list's rows for [devices], each checked or not as [checked] says. */
fun toCheckedDeviceDetailList(devices: List<DeviceBean>, checked: Boolean): List<GroupDeviceDetailBean> =
    devices.map { device ->
        GroupDeviceDetailBean().apply {
            deviceBean = device
            productId = device.productId
            isOnline = device.getIsOnline() == true
            isChecked = checked
        }
    }
