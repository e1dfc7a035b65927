/*
 * Shows or hides the empty-room module in its DPC container, depending on whether LightRoomManager
 * has any rooms. It listens for room selections only between attach and detach. When the container
 * is ready, it registers itself and starts hidden. After that, each room selection recomputes
 * visibility.
 */
package com.calverex.smart.light.scene.ui.dpc.widget.empty

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.light.scene.ui.manager.LightRoomManager

/**
 * 灯光空房间
 */
internal class LightRoomEmptyProvider : AbstractDPCProvider(), LightRoomManager.RoomSelectListener {

    override fun onAttach() {
        super.onAttach()
        LightRoomManager.addRoomSelectListener(this)
    }

    override fun onDetach() {
        super.onDetach()
        LightRoomManager.removeRoomSelectListener(this)
    }

    override fun onContainerReady() {
        getContainer()?.register(this)
        getContainer()?.hide(this)
    }

    override fun onRoomSelected(roomBean: IRoomUIBean?, roomGroupName: String?, useCache: Boolean) {
        val rooms = LightRoomManager.getRoomList()
        // Null and empty room lists are treated alike, and the selected room, group name and cache
        // flag are not consulted.
        if (rooms.isNullOrEmpty()) {
            // 没房间显示模块
            getContainer()?.show(this)
        } else {
            // 有房间隐藏模块
            getContainer()?.hide(this)
        }
    }

    override fun onBindAdapter(adapter: RecyclerView.Adapter<*>) {
        if (adapter is LightRoomEmptyAdapter) {
            adapter.notifyItemChanged(0)
        }
    }

    override fun createAdapter(): RecyclerView.Adapter<*> = LightRoomEmptyAdapter()
}
