package com.calverex.smart.group.view

import android.app.Activity
import android.app.AlertDialog
import android.widget.EditText
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean

/**
 * The new group's name: an input with [defaultName]; saving hands the name and the space (room) the group is
 * linked to, [linkPid], to [callback]. An empty name is not taken.
 */
fun show(activity: Activity, linkPid: Long, defaultName: String, callback: (String, Long) -> Unit): AlertDialog {
    val input = EditText(activity)
    input.setText(defaultName)
    val dialog = AlertDialog.Builder(activity)
        .setTitle(com.calverex.smart.base.R.string.u0)
        .setView(input)
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(android.R.string.ok) { _, _ ->
            val name = input.text.toString().trim()
            if (name.isNotEmpty()) {
                callback(name, linkPid)
            }
        }
        .create()
    dialog.show()
    return dialog
}

/** The room that all [devices] are in, which a group of them is linked to; 0 when they are in none or several. */
fun getLinkPid(devices: List<GroupDeviceDetailBean>): Long {
    val rooms = devices.map { ThingHomeSdk.getDataInstance().getDeviceRoomBean(it.deviceBean.devId)?.roomId ?: 0L }
        .distinct()
    return rooms.singleOrNull() ?: 0L
}
