package com.calverex.smart.homearmed.camera.adapter

import android.app.Activity
import com.calverex.smart.homearmed.camera.proxy.bean.DeviceWrapperBean
import com.calverex.smart.homearmed.camera.ui.HomeCameraListAdapter

/**
 * The security view's list of the home's cameras: one cover cell a row; a row's click hands its
 * device to the listener.
 */
class HomeCameraListAdapterOld(val activity: Activity) : HomeCameraListAdapter() {

    private var listItemClickListener: OnListItemClickListenerOld? = null

    init {
        setOnItemClickListener { _, _, position ->
            getItem(position)?.let { listItemClickListener?.onDeviceClick(it.deviceBean) }
        }
    }

    /** Replaces the rows (a copy, so the caller's list stays its own). */
    fun updateData(list: List<DeviceWrapperBean>) {
        setNewData(list.toMutableList())
    }

    fun setListItemClickListener(listener: OnListItemClickListenerOld) {
        listItemClickListener = listener
    }
}
