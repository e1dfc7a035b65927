/*
 * Callbacks for list items: a click delivers a device bean, while selection and long-click deliver
 * a position.
 */
package com.tuya.smart.homearmed.camera.adapter

import com.calverex.smart.sdk.bean.DeviceBean

interface OnItemClickListener {

    fun onItemClick(deviceBean: DeviceBean)

    fun onItemSelected(position: Int)

    fun onItemLongClick(position: Int)
}
