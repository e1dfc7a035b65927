/*
 * View contract for a room list, covering the loading, rooms, empty and error states.
 */
package com.calverex.smart.rooms.iview

import com.calverex.smart.family.bean.RoomGroupBean

interface IRoomsListFragment {

    fun showRooms(data: List<RoomGroupBean>)

    fun showLoading()

    fun hideLoading()

    fun showEmpty()

    fun showError(err: String)
}
