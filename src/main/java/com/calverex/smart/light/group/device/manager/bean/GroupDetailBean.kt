/*
 * Immutable holder for one group's ids, name, icon, keys, room and ordering, with numeric defaults
 * when values are unset.
 */
package com.calverex.smart.light.group.device.manager.bean

data class GroupDetailBean(
    val id: Long = -1,
    val name: String?,
    val productId: String?,
    val iconUrl: String?,
    val localId: String?,
    val meshId: String?,
    val localKey: String?,
    val roomId: Long = 0,
    val displayOrder: Int = -1,
    val dpGroupOrNot: Boolean = false,
)
