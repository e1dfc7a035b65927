/*
 * A lock member with nullable avatar and name, id and checked flag.
 */
package com.calverex.smart.scene.model.condition

data class LockDeviceMember(
    val memberAvatar: String?,
    val memberName: String?,
    val memberId: Long,
    val checked: Boolean
)
