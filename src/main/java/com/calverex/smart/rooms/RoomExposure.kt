package com.calverex.smart.rooms

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.ExposureTracker
import com.calverex.smart.home.adv.api.InteractionType
import com.calverex.smart.home.adv.api.ListType
import com.calverex.smart.home.adv.api.ModeType
import com.calverex.smart.home.adv.api.bean.room.RoomDeviceItemBean
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.adv.api.service.DeviceListStyle
import com.calverex.smart.iternal.IRoomDevicesViewModel
import com.calverex.smart.rooms.devices.RoomDeviceAdapter

/**
 * The rooms devices page's card statistics: a card's clicks and exposures, sent through the home's
 * [ExposureTracker] as room cards (mode "room", list type from the whole house's device style).
 */
class RoomExposure {
    private val tracker by lazy { ExposureTracker() }

    private fun listType(): ListType =
        if (serviceOf<AbsWholeHouseService>()?.getRoomDeviceStyle() == DeviceListStyle.LIST) ListType.LINE else ListType.GIRD

    fun reportInteraction(
        position: Int,
        data: RoomDeviceItemBean,
        roomId: Long?,
        viewModel: IRoomDevicesViewModel?,
        type: InteractionType,
        quickDpCount: Int?,
        dpId: String?
    ) {
        val id = data.uiBean?.id ?: return
        tracker.clickSaveEventData(position, id, type, listType(), roomId ?: viewModel?.getRoomId(), ModeType.ROOM, quickDpCount, dpId)
    }

    fun trackInteraction(
        position: Int,
        data: RoomDeviceItemBean,
        roomId: Long?,
        viewModel: IRoomDevicesViewModel?,
        type: InteractionType,
        quickDpCount: Int?,
        dpId: String?
    ) = reportInteraction(position, data, roomId, viewModel, type, quickDpCount, dpId)

    /** A device card shown at [position] of the room's list, reported after it has stayed in view. */
    fun reportExposure(position: Int, adapter: RecyclerView.Adapter<*>?, viewModel: IRoomDevicesViewModel) {
        val list = (adapter as? RoomDeviceAdapter)?.list ?: return
        if (position !in 0 until list.itemCount) return
        val id = (list.getItem(position) as? RoomDeviceItemBean)?.uiBean?.id ?: return
        tracker.exposeTrack(position, id, listType(), viewModel.getRoomId(), ModeType.ROOM, null)
    }
}
