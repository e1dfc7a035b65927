/*
 * Holds one video device's id, name and icon, plus a checked flag that callers can change.
 */
package com.calverex.smart.family.room.bean

data class RoomVideoDevBean(
    val devId: String,
    val devName: String,
    val devIcon: String,
    var isChecked: Boolean,
)
