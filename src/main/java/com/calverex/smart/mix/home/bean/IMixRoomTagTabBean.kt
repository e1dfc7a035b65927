/*
 * Shared tab contract; isTag marks room-tag groups, and implementers define equals.
 */
package com.calverex.smart.mix.home.bean

interface IMixRoomTagTabBean {
    val id: Long
    val name: String
    val isTag: Boolean
    override fun equals(other: Any?): Boolean
}
