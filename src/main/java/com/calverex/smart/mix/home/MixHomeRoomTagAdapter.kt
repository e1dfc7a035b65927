/*
 * Keeps one room page for each room of a tag and updates the pages in place. update compares the
 * previous rooms with the new list and tells the pager about moves, inserts and removals instead
 * of rebuilding it. A page's identity is its roomId throughout: in the comparison, in getItemId
 * and in containsItem.
 */
package com.calverex.smart.mix.home

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calverex.smart.widget.ThingTabs
import com.calverex.smart.OnListChangeCallback
import com.calverex.smart.mix.home.bean.MixRoomTabBean
import com.calverex.smart.mix.rooms.MixHomeRoomFragment

/**
 * A room tag's pages: one room page for each room under the tag. The callback hears when an update
 * starts and when it is applied.
 */
class MixHomeRoomTagAdapter(
    fragment: Fragment,
    private val callback: OnListChangeCallback
) : FragmentStateAdapter(fragment), ThingTabs.TitledAdapter {

    override fun getPageTitle(position: Int): CharSequence? = rooms.getOrNull(position)?.roomName

    private val rooms = ArrayList<MixRoomTabBean>()

    /**
     * For example, rooms [A, B] becoming [B, C] removes A's page, inserts C's page and keeps B's
     * fragment.
     */
    fun update(list: List<MixRoomTabBean>) {
        callback.onListStartUpdate()
        val old = ArrayList(rooms)
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = list.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                old[oldItemPosition].roomId == list[newItemPosition].roomId
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                old[oldItemPosition] == list[newItemPosition]
        })
        // The list is replaced before the updates are dispatched, so the counts the pager reads
        // while being notified match the new list.
        rooms.clear()
        rooms.addAll(list)
        result.dispatchUpdatesTo(this)
        callback.onListChanged(0)
    }

    fun getRoomTab(position: Int): MixRoomTabBean? = rooms.getOrNull(position)

    /** The page of the room with this id, or -1. */
    fun indexOfRoom(roomId: Long): Int = rooms.indexOfFirst { it.roomId == roomId }

    override fun getItemCount(): Int = rooms.size

    /**
     * getItemId and containsItem must agree, so the pager can tell which saved fragments still
     * belong to a room.
     */
    override fun getItemId(position: Int): Long = rooms[position].roomId

    override fun containsItem(itemId: Long): Boolean = rooms.any { it.roomId == itemId }

    override fun createFragment(position: Int): Fragment = MixHomeRoomFragment.newInstance(rooms[position])
}
