/*
 * Turns the home's room list into full-size RoomDevicesPager pages. update replaces the rooms,
 * redraws every page and reports the new count to the list-change callback. Room ids serve as
 * stable item ids, and positionOf maps an id back to its page. Each page shares the recycled view
 * pool, view model, active-room listener and the fragment's view lifecycle.
 */
package com.calverex.smart.rooms.devices

import android.content.Intent
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.OnListChangeCallback
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.ui.ListenersHolder
import com.calverex.smart.home.adv.api.base.BaseRoomPager
import com.calverex.smart.home.adv.api.interf.OnRoomActiveListener

/**
 * The rooms devices page's pager: one [RoomDevicesPager] a room of the home, the room's id as the
 * page's id.
 */
internal class RoomAdapter(
    private val roomActiveListener: OnRoomActiveListener,
    private val viewModel: RoomDevicesViewModel,
    private val pool: RecyclerView.RecycledViewPool,
    private val asTab: Boolean,
    private val callback: OnListChangeCallback,
    private val listenersHolder: ListenersHolder,
    private val fragmentManager: FragmentManager,
    private val fragment: Fragment,
    private val launcher: ActivityResultLauncher<Intent>?,
    private val scrollToScene: Boolean,
    private val scrollToStandard: Boolean
) : RecyclerView.Adapter<RoomViewHolder>() {

    private val roomList = ArrayList<IRoomUIBean>()

    init {
        // Must be set before the adapter gets observers, or RecyclerView throws. With it set,
        // getItemId's room ids let pages follow their rooms across full redraws.
        setHasStableIds(true)
    }

    fun rooms(): List<IRoomUIBean> = roomList

    /**
     * Gives -1 when no room has that id.
     */
    fun positionOf(roomId: Long): Int = roomList.indexOfFirst { it.id == roomId }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    fun roomAt(position: Int): IRoomUIBean = roomList[position]

    fun update(rooms: List<IRoomUIBean>) {
        roomList.clear()
        roomList.addAll(rooms)
        notifyDataSetChanged()
        // Runs after the redraw with the new size, e.g. 0 when the home has no rooms.
        callback.onListChanged(roomList.size)
    }

    override fun getItemCount(): Int = roomList.size

    /**
     * An out-of-range position gives NO_ID instead of throwing.
     */
    override fun getItemId(position: Int): Long =
        if (position in 0 until roomList.size) roomList[position].id else RecyclerView.NO_ID

    /**
     * fragment.viewLifecycleOwner throws while the fragment has no view, so pages can only be
     * created while that view exists.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder =
        RoomViewHolder(
            RoomDevicesPager(parent.context, pool, roomActiveListener, viewModel, fragment.viewLifecycleOwner, asTab).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        )

    /**
     * Binding only hands the room to the page; the page's setRoom decides whether to show its
     * loading view.
     */
    override fun onBindViewHolder(holder: RoomViewHolder, position: Int) {
        (holder.itemView as? BaseRoomPager)?.setRoom(roomList[position])
    }
}
