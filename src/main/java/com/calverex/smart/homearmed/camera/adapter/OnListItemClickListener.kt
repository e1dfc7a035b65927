/*
 * Callbacks for a camera list: a general click, opening a device's panel, and an item click.
 */
package com.calverex.smart.homearmed.camera.adapter

import com.calverex.smart.sdk.bean.DeviceBean

interface OnListItemClickListener {
    fun onClick()
    fun goPanel(deviceBean: DeviceBean)
    fun onItemClick(position: Int, holder: CameraListViewHolder)
}
