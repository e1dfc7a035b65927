package com.calverex.smart.scene.home.optimize

import androidx.recyclerview.widget.DiffUtil

/** The room filter's diff: a row is its room; its contents are the name, the check and the group. */
internal object RoomFilterDiff : DiffUtil.ItemCallback<RoomFilterData>() {
    override fun areItemsTheSame(oldItem: RoomFilterData, newItem: RoomFilterData): Boolean =
        oldItem.roomId == newItem.roomId

    override fun areContentsTheSame(oldItem: RoomFilterData, newItem: RoomFilterData): Boolean =
        oldItem.roomName == newItem.roomName && oldItem.checked == newItem.checked &&
            oldItem.roomGroupId == newItem.roomGroupId && oldItem.roomGroupName == newItem.roomGroupName &&
            oldItem.roomGroupIndex == newItem.roomGroupIndex
}
