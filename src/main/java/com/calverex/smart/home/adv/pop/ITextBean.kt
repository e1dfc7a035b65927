/*
 * Read-only item with a name, a group flag, room and tag ids, and a device count.
 */
package com.calverex.smart.home.adv.pop

interface ITextBean {
    val name: String
    val isGroup: Boolean
    val roomId: Long
    val roomTagId: Long
    val devCounts: Int
}
