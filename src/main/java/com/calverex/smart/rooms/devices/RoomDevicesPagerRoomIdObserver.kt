/*
 * Starts a pager's first device load when the loaded room id matches the pager's own room, posting
 * the call to the RecyclerView's message queue.
 */
package com.calverex.smart.rooms.devices

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.logHomeRoom

internal class RoomDevicesPagerRoomIdObserver(
    private val pager: RoomDevicesPager
) : (Long) -> Unit {
    override fun invoke(roomId: Long) {
        onRoomIdChanged(roomId)
    }

    // Reacts only to the id of the room this pager shows.
    private fun onRoomIdChanged(roomId: Long) {
        // Ids of zero or below are ignored, and so is every id while the pager has no room.
        if (roomId <= 0 || roomId != pager.room?.id) {
            return
        }
        logHomeRoom("RoomDevicesPager => onFirstLoad:${pager.room?.id}")
        // Nothing is loaded if the pager has no RecyclerView yet.
        pager.recyclerView?.run {
            post {
                loadDevices(this)
            }
        }
    }

    private fun loadDevices(recyclerView: RecyclerView) {
        pager.onFirstLoad(recyclerView)
    }
}
