/*
 * Feeds the current room's scene list into an execution card. The provider registers with
 * LightRoomDataManager in onCreate and copies each RoomDataBean's sceneList into its own list. It
 * then shows or hides itself in the container depending on whether that list is empty, and asks
 * for a refresh. bindData later hands the list to LightRoomExecutionAdapter, and onDestroy clears
 * the list and unregisters.
 */
package com.calverex.smart.light.scene.ui.dpc.widget.execution

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.home.adv.api.bean.RoomInfoBean
import com.calverex.smart.light.scene.ui.dpc.manager.LightRoomDataManager
import com.calverex.smart.light.scene.ui.dpc.manager.RoomDataBean

class LightRoomExecutionProvider : AbstractDPCProvider(), LightRoomDataManager.RoomDataListener {

    /**
     * Working copy of the scenes, replaced as a whole on each data change and read by bindData; it
     * stays empty until the first onRoomDataChanged.
     */
    private val scenes = mutableListOf<RoomInfoBean.SceneInRoom>()

    override fun bindData(adapter: RecyclerView.Adapter<*>) {
        if (adapter is LightRoomExecutionAdapter) {
            adapter.replaceScenes(scenes)
            adapter.notifyItemChanged(0)
        }
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return LightRoomExecutionAdapter()
    }

    override fun onCreate(context: Context?, iContainer: IContainer?, extParam: ExtParam) {
        super.onCreate(context, iContainer, extParam)
        // Registration here is paired with the removal in onDestroy.
        LightRoomDataManager.addRoomDataListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.scenes.clear()
        LightRoomDataManager.removeRoomDataListener(this)
    }


    override fun onRoomDataChanged(roomDataBean: RoomDataBean) {
        // Cleared first so that a null sceneList leaves the card empty instead of still holding
        // the previous room's scenes.
        scenes.clear()
        roomDataBean.sceneList?.let {
            scenes.addAll(it)
        }
        L.i("LightRoomDSLFragment", "Execution size:" + scenes.size)
        // Hide this provider when the room has no scenes
        if (roomDataBean.sceneList.isNullOrEmpty()){
            mIContainer?.hideProvider(this)
        }else{
            mIContainer?.showProvider(this)
        }
        // Runs in both branches, after the visibility has been set.
        mIContainer?.refreshProvider(this)
    }

    override fun reloadProvider() {
        mIContainer?.refreshProvider(this)
    }

}
