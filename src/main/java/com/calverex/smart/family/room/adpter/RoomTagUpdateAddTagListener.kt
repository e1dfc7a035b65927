/*
 * Lets the tag adapter report taps on its "add tag" row.
 */
package com.calverex.smart.family.room.adpter

interface RoomTagUpdateAddTagListener {
    fun onAddTagClicked()
}
