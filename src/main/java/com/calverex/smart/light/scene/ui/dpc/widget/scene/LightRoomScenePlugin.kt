/*
 * Drives the room scene card by asking its container to refresh on several triggers: a
 * LightSceneEvent refresh on the live bus, a switch to a different room, room data that did not
 * come from cache, and reloadProvider. When bindData receives a LightRoomSceneMainAdapter, it
 * makes the adapter rebuild its scenes and redraw item 0. onCreate subscribes to all three
 * sources, and onDestroy removes each subscription.
 */
package com.calverex.smart.light.scene.ui.dpc.widget.scene

import android.content.Context

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.light.scene.ui.event.LightRoomSceneRefreshEventModel
import com.calverex.smart.light.scene.ui.event.LightSceneEvent
import com.calverex.smart.light.scene.ui.dpc.manager.LightRoomDataManager
import com.calverex.smart.light.scene.ui.manager.LightRoomManager
import com.calverex.smart.light.scene.ui.dpc.manager.RoomDataBean

class LightRoomScenePlugin : AbstractDPCProvider(), LightRoomManager.RoomSelectListener,
    LightRoomDataManager.RoomDataListener {

    /**
     * Last selected room id; 0 means no room has been seen yet, so the first selection only
     * records the id and does not refresh.
     */
    private var roomId = 0L

    override fun bindData(adapter: RecyclerView.Adapter<*>) {
        if (adapter is LightRoomSceneMainAdapter) {
            adapter.bindScene()
            adapter.notifyItemChanged(0)
        }
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return LightRoomSceneMainAdapter()
    }

    /**
     * Held in a field so that onDestroy can pass the same instance to removeObserver.
     */
    private val refreshObserver = Observer<LightRoomSceneRefreshEventModel> {
        onSceneRefresh(it)
    }

    private fun onSceneRefresh(model: LightRoomSceneRefreshEventModel) {
        L.i("LightRoomDSLFragment", "LightSceneEvent =====>>>>> refresh")
        mIContainer?.refreshProvider(this)
    }

    override fun onRoomSelected(roomBean: RoomBean?, roomGroupName: String?, useCache: Boolean) {
        roomBean?.let {
            // Example: moving from 0 to 7 records 7 without a refresh, 7 to 7 does nothing, and 7
            // to 9 refreshes and then records 9. A null roomBean leaves roomId unchanged.
            if (roomId != 0L) {
                if (roomId != roomBean.roomId) {
                    mIContainer?.refreshProvider(this)
                }
            }
            roomId = roomBean.roomId
        }
    }

    override fun onCreate(context: Context?, iContainer: IContainer?, extParam: ExtParam) {
        super.onCreate(context, iContainer, extParam)
        val eventHandler = ThingLiveBus.of(LightSceneEvent::class.java)
        eventHandler.refresh().observeForever(refreshObserver)
        LightRoomManager.addRoomSelectListener(this)
        LightRoomDataManager.addRoomDataListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        val eventHandler = ThingLiveBus.of(LightSceneEvent::class.java)
        eventHandler.refresh().removeObserver(refreshObserver)
        LightRoomManager.removeRoomSelectListener(this)
        LightRoomDataManager.removeRoomDataListener(this)
    }

    override fun onRoomDataChanged(roomDataBean: RoomDataBean) {
        // Data served from cache is skipped, so only freshly loaded room data triggers a refresh
        // here; room switches are handled in onRoomSelected.
        if (!roomDataBean.useCache) {
            mIContainer?.refreshProvider(this)
        }
    }

    override fun reloadProvider() {
        mIContainer?.refreshProvider(this)
    }

}
