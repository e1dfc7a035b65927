/*
 * Shows the scene list for the current room as a single recycler row, loading it through
 * LightSceneUIMapper and caching it per home and room. bindData and onBindViewHolder share
 * entityCache: bindData reloads the entry and pushes it straight into the last created holder,
 * while onBindViewHolder prefers the cached entry and falls back to a fresh load. The scene list
 * stays hidden whenever neither source yields data, and detaching from the RecyclerView empties
 * the cache.
 */
package com.calverex.smart.homepage.light.room.dpc.widget.scene

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.home.theme.api.getService
import com.calverex.smart.home.ui.light.R
import com.calverex.smart.light.scene.room.api.LightSceneExpandManager
import com.calverex.smart.light.scene.ui.LightSceneUIMapper
import com.calverex.smart.light.scene.ui.entity.LightSceneRoomEntity
import com.calverex.smart.light.scene.ui.manager.LightFamilyManager
import com.calverex.smart.light.scene.ui.manager.LightRoomManager
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.light.scene.ui.viewholder.LightSceneRoomSceneViewHolder

class LightRoomSceneMainAdapter : RecyclerView.Adapter<LightSceneRoomSceneViewHolder>() {

    /**
     * Holder from the latest onCreateViewHolder; bindData pushes data through it without waiting
     * for a rebind.
     */
    private var viewHolder: LightSceneRoomSceneViewHolder? = null
    /**
     * Keyed by "homeId_roomId", so with home 12 and room 34 the key is "12_34"; entries from other
     * rooms stay until detach.
     */
    private var entityCache: HashMap<String, LightSceneRoomEntity> = hashMapOf()

    /**
     * Returns null when access is denied or the mapper yields nothing; otherwise returns the
     * current room's scenes with their expand states.
     */
    private fun loadRoomEntity(): LightSceneRoomEntity? {
        val absFamilyService = getService(AbsFamilyService::class)
        // no scene data without a family service, a role manager, or for a limited role
        if (absFamilyService?.roleManager?.isLimitedRole() != false) {
            return null
        }
        LightSceneUIMapper.mapRoomEntity(
            LightRoomManager.getCurrentRoomId(),
            LightSceneExpandManager.getExpandStates(),
            LightHomeUtil.getRoomSceneParam()
        )?.let {
            // Copies only roomId and list from the mapped result into a new entity.
            return LightSceneRoomEntity(it.roomId, it.list)
        } ?: return null

    }


    /**
     * One row that holds the whole scene list.
     */
    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Refreshes the cache for the current room, or drops its entry when loading yields null, so
     * the next onBindViewHolder tries a fresh load instead of showing stale scenes.
     */
    fun bindData() {
        loadRoomEntity()?.let {
            L.i("SceneSave", "Home adapter update data\uff0croomId: ${it.roomId}, listSize: ${it.list?.size.toString()}")
            // Skipped before any holder exists; the cache entry written below still serves the
            // first onBindViewHolder.
            viewHolder?.bindData(LightSceneRoomEntity(it.roomId, it.list))
            // cache key: home id followed by room id
            val keyCache = LightFamilyManager.homeId.toString() + "_" + LightRoomManager.getCurrentRoomId().toString()
            entityCache[keyCache] = it
            L.i("LightRoomDSLFragment", "LightRoomSceneMainAdapter bindData")
        } ?: entityCache.remove(LightFamilyManager.homeId.toString() + "_" + LightRoomManager.getCurrentRoomId().toString())
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Forces a reload on the next attach instead of reusing entries from an earlier session.
        entityCache.clear()
    }

    override fun onBindViewHolder(holder: LightSceneRoomSceneViewHolder, position: Int) {
        val sceneView = holder.itemView.findViewById<RecyclerView>(R.id.recycler_view)
        getService(AbsHomeThemeService::class)?.applyTheme(sceneView, "device_card_s")
        // Hidden by default so a room without data shows nothing; each branch below makes it
        // visible only after binding data.
        sceneView.visibility = View.GONE
        val keyCache = LightFamilyManager.homeId.toString() + "_" + LightRoomManager.getCurrentRoomId().toString()
        // On a cache miss with a null load, nothing is cached and the list stays hidden.
        if (entityCache[keyCache] == null) {
            loadRoomEntity()?.let {
                holder.bindData(it)
                sceneView.visibility = View.VISIBLE
                entityCache[keyCache] = it
                L.i("LightRoomDSLFragment", "currentSceneBean is null,get scene data")
            }
        } else {
            entityCache[keyCache]?.let {
                holder.bindData(it)
                sceneView.visibility = View.VISIBLE
                L.i("LightRoomDSLFragment", "LightRoomScenePlugin get scene data, scene data cache")
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LightSceneRoomSceneViewHolder {
        // Stored for bindData; a later call replaces the previously stored holder.
        viewHolder = LightSceneRoomSceneViewHolder.create(parent, null)
        return viewHolder!!

    }
}
