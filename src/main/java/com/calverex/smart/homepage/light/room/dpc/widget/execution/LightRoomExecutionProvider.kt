/*
 * Acts as the DPC provider for the room's scene section. While attached it listens to
 * LightRoomDataManager and keeps the latest RoomDataBean. Each load shows or hides the provider
 * depending on whether the scene list is non-empty, then asks the container to rebind. On rebind,
 * onBindAdapter feeds the scene list into LightRoomExecutionAdapter and refreshes that adapter's
 * single row.
 */
package com.calverex.smart.homepage.light.room.dpc.widget.execution

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.homepage.light.room.dpc.manager.LightRoomDataManager
import com.calverex.smart.homepage.light.room.dpc.manager.RoomDataBean

class LightRoomExecutionProvider : AbstractDPCProvider(), LightRoomDataManager.RoomDataListener {

    private var roomData: RoomDataBean? = null

    override fun onAttach(context: Context?, iContainer: IContainer?, extParam: ExtParam) {
        super.onAttach(context, iContainer, extParam)
        LightRoomDataManager.addRoomDataListener(this)
    }

    override fun onDetach() {
        super.onDetach()
        // This pairs with the registration in onAttach, so a detached provider no longer receives
        // room data.
        LightRoomDataManager.removeRoomDataListener(this)
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        return LightRoomExecutionAdapter()
    }

    override fun onBindAdapter(adapter: RecyclerView.Adapter<*>) {
        // Binding is skipped when no data has arrived yet or the bean carries a null scene list,
        // while an empty list still passes and is bound.
        if (adapter is LightRoomExecutionAdapter && roomData != null && roomData!!.sceneList != null) {
            adapter.updateScenes(roomData!!.sceneList!!)
            // Position 0 is the adapter's only row.
            adapter.notifyItemChanged(0)
        }
    }

    override fun onRefresh() {
        getContainer()?.notifyProviderChanged(this)
    }

    override fun onRoomDataLoaded(roomDataBean: RoomDataBean) {
        roomData = roomDataBean
        val scenes = roomDataBean.sceneList
        if (!scenes.isNullOrEmpty()) {
            getContainer()?.showProvider(this)
        } else {
            getContainer()?.hideProvider(this)
        }
        // The rebind is requested after the show or hide decision, so the container works with the
        // visibility just set.
        getContainer()?.notifyProviderChanged(this)
    }
}
