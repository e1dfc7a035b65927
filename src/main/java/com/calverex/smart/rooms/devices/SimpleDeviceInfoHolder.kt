/*
 * Serves as the DeviceInfoHolder, ListenersHolder and IDeviceStyleManager at once, all backed by a
 * RoomDevicesViewModel. getStyleManager and getListenersHolder both return this object. The style
 * always reports default, with a lazily created NoneStyleHandler. Room queries read the view
 * model's current state, while release and setDataApplyListener do nothing.
 */
package com.calverex.smart.rooms.devices

import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.ui.DeviceInfoHolder
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.IDeviceStyleManager
import com.calverex.smart.device.list.api.ui.IRoomStyleHandler
import com.calverex.smart.device.list.api.ui.ListenersHolder

internal class SimpleDeviceInfoHolder(
    private val viewModel: RoomDevicesViewModel
) : DeviceInfoHolder, ListenersHolder, IDeviceStyleManager {
    private val noneStyleHandler: NoneStyleHandler by lazy {
        NoneStyleHandler()
    }

    override fun getRoomStyleHandler(): IRoomStyleHandler {
        return noneStyleHandler
    }

    override fun hasRooms(): Boolean {
        // A null room list and an empty one both count as having no rooms.
        return !viewModel.rooms.value.isNullOrEmpty()
    }

    override fun release() {
    }

    override fun isDefaultStyle(): Boolean {
        return true
    }

    override fun getStyleManager(): IDeviceStyleManager {
        return this
    }

    override fun getRoomBean(): IRoomUIBean? {
        return viewModel.currentRoom
    }

    override fun getListenersHolder(): ListenersHolder {
        return this
    }

    override fun setDataApplyListener(listener: IDeviceDataApplyListener) {
        // The listener is ignored
    }
}
