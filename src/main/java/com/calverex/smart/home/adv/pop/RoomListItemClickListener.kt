/*
 * Callback that receives the ITextBean item clicked in a room list.
 */
package com.calverex.smart.home.adv.pop

interface RoomListItemClickListener {
    fun onItemClick(item: ITextBean)
}
