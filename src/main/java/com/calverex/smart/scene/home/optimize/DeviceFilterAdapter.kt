/*
 * Shows a mixed list of room header rows and device rows for device filtering, choosing the layout
 * per row from its view type code. ListAdapter diffs each submitted list with
 * ComprehensiveDeviceFilterDiff. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the holder back to that type. Device rows get the adapter's sceneType and
 * click listener, so a tap reports the device id to the owner.
 */
package com.calverex.smart.scene.home.optimize

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.databinding.DeviceFilterItemBinding
import com.calverex.smart.scene.home.databinding.RoomGroupItemBinding

/**
 * @Description: 设备筛选 adapter
 */
class DeviceFilterAdapter constructor(
    private val sceneType: Int,
    private val listener: OnDeviceClickListener,

    ) : ListAdapter<ComprehensiveDeviceFilterData, RecyclerView.ViewHolder>(ComprehensiveDeviceFilterDiff) {

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType.value
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        L.i(TAG, "onBindViewHolder, holder.itemView: ${holder.itemView}, position: $position, bindData data: $data")
        // A room row with null roomData is left unbound. Every other row must carry deviceData, or
        // the !! throws.
        if (getItemViewType(position) == DeviceFilterViewType.ROOM_DATA.value) {
            data.roomData?.let {
                (holder as RoomViewHolder).bind(it, position)
            }
        } else {
            (holder as DeviceFilterViewHolder).bind(sceneType, data.deviceData!!, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only code 1 gets a room holder. Every other code, including 0, gets a device holder,
        // which matches the cast in onBindViewHolder.
        val holder = when (viewType) {
            DeviceFilterViewType.ROOM_DATA.value ->
                RoomViewHolder(RoomGroupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            else -> DeviceFilterViewHolder(
                DeviceFilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                listener
            )
        }
        return holder
    }

    companion object {
        private const val TAG = "DeviceFilterAdapter"
    }

}
