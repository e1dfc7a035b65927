/*
 * Holds one camera row of a device-association selection list, pairing a camera status bean with
 * its device bean plus online and alarm-type-editing flags.
 */
package com.tuya.security.vas.setting.hosting.associate.bean

import com.calverex.security.vas.setting.hosting.business.bean.CameraStatusBean
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * @Description 关联设备列表Bean
 */
class AssociateCameraSelectionStatusBean {
    companion object{
        const val CAMERA_TYPE_IMG = 1
        const val CAMERA_TYPE_VIDEO = 2
    }
    var camera: CameraStatusBean
    val device: DeviceBean
    // 是否可修改报警类型
    var canModifyAlarmType = false

    // 是否在线
    var isOnline = false

    var remoteCheckedState: Int//是否选中状态0:没选中 1：选中
    var isChecked: Boolean //选中状态，初始值由 remoteCheckedState 决定

    constructor(camera: CameraStatusBean, device: DeviceBean, remoteCheckedState: Int = 0) {
        this.camera = camera
        this.device = device
        this.remoteCheckedState = remoteCheckedState
        // Only the value 1 starts checked; setting remoteCheckedState later does not update
        // isChecked.
        isChecked = remoteCheckedState == 1
    }


}
