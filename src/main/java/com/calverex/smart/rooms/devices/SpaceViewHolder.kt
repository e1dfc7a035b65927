/*
 * Holder for an empty spacer row. Its look comes from the layout alone, since bindData changes
 * nothing.
 */
package com.calverex.smart.rooms.devices

import android.view.View
import com.calverex.smart.home.adv.api.bean.room.RoomEmptyItemBean
import com.calverex.smart.iternal.IRoomDevicesViewModel

class SpaceViewHolder(itemView: View, viewModel: IRoomDevicesViewModel?) : BaseViewHolder<RoomEmptyItemBean>(itemView, viewModel) {

    override fun bindData(data: RoomEmptyItemBean) {
        // An empty item has nothing to bind
    }
}
