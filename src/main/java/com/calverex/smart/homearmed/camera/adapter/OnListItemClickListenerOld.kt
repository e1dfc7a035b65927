package com.calverex.smart.homearmed.camera.adapter

import com.calverex.smart.sdk.bean.DeviceBean

/** The security view's camera list rows: a camera's row opens its panel; the add row adds a device. */
interface OnListItemClickListenerOld {
    fun onDeviceClick(deviceBean: DeviceBean)
    fun onAddClick()
}
