/*
 * Holder for the loading row; binding does nothing, so the row shows its layout exactly as
 * inflated.
 */
package com.calverex.smart.rooms.devices

import android.view.View
import com.calverex.smart.home.adv.api.bean.room.RoomLoadingItemBean
import com.calverex.smart.iternal.IRoomDevicesViewModel

internal class LoadingViewHolder(itemView: View, viewModel: IRoomDevicesViewModel?) :
    BaseViewHolder<RoomLoadingItemBean>(itemView, viewModel) {
    override fun bindData(data: RoomLoadingItemBean) {

    }
}
