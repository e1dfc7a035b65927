/*
 * Adapter for a single-item room scene card: one LightSceneRoomSceneViewHolder whose inner
 * RecyclerView lists the current room's scenes. Scene data comes from LightSceneUIMapper, built
 * from the current room id, the expand state and home info, and only when the family role manager
 * reports a non-limited role. Results are cached under a family/room key. onBindViewHolder reads
 * that cache and builds only on a miss, while bindScene always rebuilds, pushes the result
 * straight into the last created holder and refreshes or drops the cache entry. The cache is
 * emptied when the adapter is detached from its RecyclerView.
 */
package com.calverex.smart.light.scene.ui.dpc.widget.scene

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.home.theme.api.getService
import com.calverex.smart.light.scene.home.R
import com.calverex.smart.light.scene.room.api.LightSceneExpandManager
import com.calverex.smart.light.scene.ui.LightSceneUIMapper
import com.calverex.smart.light.scene.ui.manager.LightFamilyManager
import com.calverex.smart.light.scene.ui.manager.LightRoomManager
import com.calverex.smart.light.scene.ui.entity.LightSceneRoomEntity
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.light.scene.ui.viewholder.LightSceneRoomSceneViewHolder

class LightRoomSceneMainAdapter : RecyclerView.Adapter<LightSceneRoomSceneViewHolder>() {

    /**
     * Keyed by family id and room id joined with "_", e.g. family 12 and room 345 give "12_345".
     */
    private var sceneCache = hashMapOf<String, LightSceneRoomEntity>()
    /**
     * Holder from the most recent onCreateViewHolder; while it is null, bindScene updates only the
     * cache.
     */
    private var viewHolder: LightSceneRoomSceneViewHolder? = null

    /**
     * 绑定数据
     */
    fun bindScene() {
        // A null result (limited role, missing service or no mapped data) removes the cache entry
        // below, so the next onBindViewHolder tries to build again.
        val sceneEntity = buildSceneEntity()
        sceneEntity?.let {
            // The holder gets a new LightSceneRoomEntity made from the same roomId and list, while
            // the cache stores sceneEntity itself.
            viewHolder?.bindRoomEntity(LightSceneRoomEntity(it.roomId, it.list))
            val sceneId = "${LightFamilyManager.getCurrentFamilyId()}_${LightRoomManager.getCurrentRoomId()}"
            sceneCache[sceneId] = sceneEntity
            L.i("LightRoomDSLFragment", "LightRoomSceneMainAdapter bindData")
        } ?: sceneCache.remove("${LightFamilyManager.getCurrentFamilyId()}_${LightRoomManager.getCurrentRoomId()}")
    }

    override fun getItemCount(): Int {
        // The whole scene area is one row, which is why callers notify position 0.
        return 1
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // With every entry dropped, an adapter that is attached again rebuilds its data on the
        // next bind.
        sceneCache.clear()
    }

    private fun buildSceneEntity(): LightSceneRoomEntity? {
        val familyService = serviceOf<AbsFamilyService>()

        // Compared with false rather than negated, so a missing family service or role manager
        // (null) is treated like a limited role and yields null.
        return if (familyService?.getRoleManager()?.isLimitedRole() == false) {
            LightSceneUIMapper.toRoomSceneEntity(
                LightRoomManager.getCurrentRoomId(),
                LightSceneExpandManager.getExpandState(),
                LightHomeUtil.getHomeInfo()
            )?.let {
                // This return leaves buildSceneEntity directly; if the mapper gives null, the if
                // branch evaluates to null instead.
                return LightSceneRoomEntity(it.roomId, it.list)
            }
        } else {
            null
        }
    }

    override fun onBindViewHolder(holder: LightSceneRoomSceneViewHolder, position: Int) {
        val sceneRecyclerView = holder.itemView.findViewById<RecyclerView>(R.id.i0)
        val themeManager = getService(AbsHomeThemeService::class)
        themeManager?.applyTheme(sceneRecyclerView, "device_card_s")
        // Hidden by default and made visible only when an entity is bound, so a limited role or
        // missing data keeps the scene list hidden.
        sceneRecyclerView.visibility = View.GONE

        val sceneId = "${LightFamilyManager.getCurrentFamilyId()}_${LightRoomManager.getCurrentRoomId()}"
        // On a miss the entity is built and cached; a failed build caches nothing, so the next
        // bind tries again.
        if (sceneCache[sceneId] == null) {
            buildSceneEntity()?.let {
                holder.bindRoomEntity(it)
                sceneRecyclerView.visibility = View.VISIBLE
                sceneCache[sceneId] = it
                L.i("LightRoomDSLFragment", "currentSceneBean is null,get scene data")
            }
        } else {
            // A cached entity is reused without running the role check or the mapper again, until
            // bindScene or detachment replaces it.
            sceneCache[sceneId]?.let {
                holder.bindRoomEntity(it)
                sceneRecyclerView.visibility = View.VISIBLE
                L.i("LightRoomDSLFragment", "LightRoomScenePlugin get scene data, scene data cache")
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LightSceneRoomSceneViewHolder {
        // Keeping the holder lets bindScene update the card without waiting for onBindViewHolder.
        return LightSceneRoomSceneViewHolder.create(parent, null).also {
            viewHolder = it
        }
    }

}
