/*
 * Room selection entry, unchecked by default, with optional group id, name and index.
 */
package com.calverex.smart.scene.home.optimize.filter

data class RoomChooseItem(
    val roomId: Long,
    val roomName: String,
    val isChecked: Boolean = false,
    val groupId: Long? = null,
    val groupName: String? = null,
    val groupIndex: Int? = null
)
