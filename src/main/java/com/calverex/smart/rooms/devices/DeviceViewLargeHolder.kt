/*
 * Binds a room device item through a LargeDeviceViewRenderer that the holder creates on its first
 * bind and reuses afterwards. Exposure is reported through the holder's own RoomExposure whenever
 * the item becomes visible and a view model is present.
 */
package com.calverex.smart.rooms.devices

import android.view.View
import com.calverex.smart.home.adv.api.bean.room.RoomDeviceItemBean
import com.calverex.smart.iternal.IRoomDevicesViewModel
import com.calverex.smart.rooms.RoomExposure
import com.calverex.smart.space.api.listener.IItemViewVisibleListener

internal class DeviceViewLargeHolder(itemView: View, viewModel: IRoomDevicesViewModel?) :
    BaseViewHolder<RoomDeviceItemBean>(itemView, viewModel), IItemViewVisibleListener {

    private var renderer: LargeDeviceViewRenderer? = null
    private val roomExposure: RoomExposure by lazy { RoomExposure() }

    override fun bindData(data: RoomDeviceItemBean) {
        // Items without a uiBean are skipped, so the view keeps whatever it showed last.
        data.uiBean?.let { uiBean ->
            if (renderer == null) {
                // The item bean and view model reach the renderer only here; later binds pass just
                // the new position and uiBean.
                renderer = LargeDeviceViewRenderer(itemView, uiBean, bindingAdapterPosition, data, viewModel)
            } else {
                renderer?.setParentPosition(bindingAdapterPosition)
                renderer?.bind(uiBean)
            }
        }
    }

    override fun onItemViewVisible(visible: Boolean) {
        viewModel?.let {
            if (visible) {
                roomExposure.reportExposure(bindingAdapterPosition, bindingAdapter, it)
            }
        }
    }
}
