/*
 * Holds one room page, a nested RecyclerView themed once when created. bind records the room,
 * swaps the style handler only when it differs by detaching the old one and attaching the new one
 * with the shared observer, then pushes items built by the config's delegate provider into the
 * nested adapter. RoomAdapter reads room and styleHandler to check for the same room and query the
 * current style.
 */
package com.calverex.smart.device.list.adapter

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.adapter.base.BaseDeviceAdapter
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ext.findService
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.api.ui.IRoomStyleHandler
import com.calverex.smart.home.theme.api.AbsHomeThemeService

internal class RoomViewHolder(
    private val recyclerView: RecyclerView,
    private val observer: RecyclerView.AdapterDataObserver
) : RecyclerView.ViewHolder(recyclerView) {

    init {
        findService(AbsHomeThemeService::class)?.applyTheme(recyclerView, "home_device_list")
    }

    var room: IRoomUIBean? = null
        private set

    var styleHandler: IRoomStyleHandler? = null
        private set

    /*
    * 判断传入的房间和当前的房间是否一致
    * */
    fun isSameRoom(roomUIBean: IRoomUIBean): Boolean {
        // Both id and relationId must match for the holder to be rebound in place.
        return (this.room?.id == roomUIBean.id) && (this.room?.relationId == roomUIBean.relationId)
    }

    fun bind(
        config: DeviceListConfig,
        roomUIBean: IRoomUIBean,
        handler: IRoomStyleHandler,
        controller: IDeviceListController,
        data: List<HomeItemUIBean>,
    ) {
        this.room = roomUIBean

        // Compared with equals, so rebinding with the same handler keeps its attachment.
        if (styleHandler != handler) {
            this.styleHandler?.detach(recyclerView)
            this.styleHandler = handler
            handler.attach(recyclerView, roomUIBean, controller, observer)
        }
        (recyclerView.adapter as? BaseDeviceAdapter)?.setItems(
            config.delegateProvider.createItems(
                config, data, roomUIBean
            )
        )
    }
}
