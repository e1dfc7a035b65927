/*
 * Holds one room row; isGp is true when the row sits under a tag header.
 */
package com.calverex.smart.home.adv.pop

data class RoomTextBean(
    val rName: String,
    val rId: Long,
    val dCounts: Int,
    val rTagId: Long,
    val isGp: Boolean
) : ITextBean {
    override val name: String
        get() = rName
    override val isGroup: Boolean
        get() = isGp
    override val devCounts: Int
        get() = dCounts
    override val roomId: Long
        get() = rId
    override val roomTagId: Long
        get() = rTagId
}
