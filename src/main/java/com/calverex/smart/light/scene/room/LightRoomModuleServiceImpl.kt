/*
 * A room-page module that puts a light scene row (view type 6) ahead of the room items and hands
 * everything else to an optional OEM room module service looked up from MicroContext. transform
 * builds the item list, createViewHolder makes the scene holder for type 6, and bindViewHolder
 * fills it from a RoomLightSceneBean. The disableAutoScroll flag written in transform decides
 * whether createViewHolder installs a scroll-to-top monitor. Family callbacks registered in
 * onContainerCreated keep LightFamilyManager.homeId current and reset the expand states when the
 * family changes.
 */
package com.calverex.smart.light.scene.room

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.adv.api.IRefresher
import com.calverex.smart.home.adv.api.bean.room.RoomItemBean
import com.calverex.smart.home.adv.api.service.AbsRoomLightModuleService
import com.calverex.smart.light.scene.home.R
import com.calverex.smart.light.scene.room.api.AbsLightOemRoomModuleService
import com.calverex.smart.light.scene.room.api.LightSceneExpandManager
import com.calverex.smart.light.scene.room.bean.RoomLightSceneBean
import com.calverex.smart.light.scene.ui.LightSceneUIMapper
import com.calverex.smart.light.scene.ui.entity.LightSceneRoomEntity
import com.calverex.smart.light.scene.ui.manager.LightFamilyManager
import com.calverex.smart.light.scene.ui.option.OptionsManager
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.homepage.light.room.ktx.tryMonitorFirstItemInsertOnce
import com.calverex.smart.light.scene.ui.viewholder.LightSceneRoomSceneViewHolder
import com.calverex.smart.thingmodule_annotation.ThingService
import java.util.concurrent.atomic.AtomicBoolean

@ThingService
class LightRoomModuleServiceImpl : AbsRoomLightModuleService(),
    LightSceneRoomSceneViewHolder.Listener {

    companion object {
        private const val TAG = "LightRooModuleServiceImpl"
    }

    /**
     * Null when no OEM service is registered. In that case every non-scene view type gets a null
     * holder, and transform returns the list built here unchanged.
     */
    private val lightOemRoomModuleService: AbsLightOemRoomModuleService? by lazy {
        MicroContext.getService(AbsLightOemRoomModuleService::class.java.name) as AbsLightOemRoomModuleService?
    }

    private val familyService: AbsFamilyService? by lazy {
        serviceOf()
    }

    /**
     * Holds the doNotAutoScroll value from the latest transform call, which createViewHolder reads
     * later.
     */
    private val disableAutoScroll: AtomicBoolean = AtomicBoolean(false)

    override fun bindViewHolder(
        vh: RecyclerView.ViewHolder,
        data: RoomItemBean,
        position: Int
    ) {
        if (vh is LightSceneRoomSceneViewHolder) {
            // A type-6 holder paired with any other bean type is left unbound and is not passed to
            // the OEM service.
            val item = (data as? RoomLightSceneBean) ?: return
            vh.g(LightSceneRoomEntity(item.roomId, item.lightSceneUIItems))
        } else lightOemRoomModuleService?.bindViewHolder(vh, data, position)
    }

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder? {
        if (parent is RecyclerView) {
            parent.setTag(R.id.light_scene_tag_enabled, true)
        }
        // This runs only when there is no OEM service and the last transform did not suppress
        // scrolling. It asks tryMonitorFirstItemInsertOnce to watch view type 6, and the callback
        // scrolls the list to position 0 and hides the options popup.
        if (!disableAutoScroll.get() && lightOemRoomModuleService == null && parent is RecyclerView) parent.tryMonitorFirstItemInsertOnce(
            arrayOf(6)
        ) {
            it.scrollToPosition(0)
            OptionsManager.hidePopup()
        }

        // View type 6 is the light scene row; every other type comes from the OEM service, or is
        // null without one.
        return if (viewType == 6)
            LightSceneRoomSceneViewHolder.create(parent, this)
        else lightOemRoomModuleService?.createViewHolder(inflater, parent, viewType)
    }

    override fun onRefreshRequested() {
        LightSceneUIDataManager.queryLightSceneData()
    }

    override fun onContainerCreated(lifecycleOwner: LifecycleOwner, refresher: IRefresher) {
        lightOemRoomModuleService?.onContainerCreated(lifecycleOwner, refresher)
        // Expand states are cleared on each container creation, so no expansion from an earlier
        // container carries over.
        LightSceneExpandManager.clearExpandStates()

        // The current-family getter only records the id. A family change also clears the expand
        // states, so states kept for the old family's rooms do not carry over.
        familyService?.registerCurrentFamilyGetter { familyId, familyName ->
            onFamilyInfoReceived(familyId, familyName)
        }
        familyService?.registerFamilyChangeObserver { familyId, familyName ->
            onFamilyShifted(familyId, familyName)
        }
    }

    private fun onFamilyInfoReceived(familyId: Long, familyName: String) {
        L.i(TAG, "requestCurrentFamilyInfo id: $familyId, name: $familyName")
        LightFamilyManager.homeId = familyId
    }

    private fun onFamilyShifted(familyId: Long, familyName: String) {
        LightFamilyManager.homeId = familyId
        LightSceneExpandManager.clearExpandStates()
    }

    override fun addCustomHeader(container: ViewGroup) {
        lightOemRoomModuleService?.addCustomHeader(container)
    }

    override fun onCustomMenuCreated(lifecycleOwner: LifecycleOwner) {
        lightOemRoomModuleService?.onCustomMenuCreated(lifecycleOwner)
    }

    override fun onRequestSuccess(context: Context, roomId: Long) {
        lightOemRoomModuleService?.onRequestSuccess(context, roomId)
        // After the OEM hook runs, the scene data for that room is reloaded.
        LightSceneUIDataManager.queryRoomData(roomId)
    }

    override fun transform(
        list: List<RoomItemBean>,
        doNotAutoScroll: Boolean,
        roomId: Long
    ): List<RoomItemBean> {
        // For example, with an unrestricted role and a non-null mapper result, [a, b] becomes
        // [scene, a, b] before the OEM service may transform it further. A restricted role, a null
        // roleManager or a null mapper result leaves [a, b].
        disableAutoScroll.set(doNotAutoScroll)
        val timePoint = System.currentTimeMillis()
        val dataSource = ArrayList<RoomItemBean>()
        // show light scene entry
        val roleManager = serviceOf<AbsFamilyService>()?.roleManager
        if (roleManager?.isRestrictedRole() == false) {
            LightSceneUIMapper.map(roomId, LightSceneExpandManager.getExpandStates(), LightHomeUtil.currentHome())?.let {
                dataSource.add(RoomLightSceneBean(it.roomId, it.list))
            }
        }
        dataSource.addAll(list)
        val out = lightOemRoomModuleService?.transform(dataSource, doNotAutoScroll, roomId)
            ?: dataSource
        val cost = System.currentTimeMillis() - timePoint
        return out
    }

    /**
     * The new expansion is stored first and the scene data is queried again, so the row reflects
     * the change.
     */
    override fun setRoomExpanded(roomId: Long, expand: Boolean) {
        LightSceneExpandManager.setRoomExpanded(roomId, expand)
        onRefreshRequested()
    }
}
