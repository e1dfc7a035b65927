/*
 * Shows a one-item card of preset device templates that are not yet instantiated, with an unbind
 * action. bindPresets filters the list, caches it under a home_room key and pushes it into the
 * last created holder. onBindViewHolder reads the cache for the current home and room, and a room
 * with no cached entry leaves the preset list hidden. The unbind button asks for confirmation,
 * calls LightPresetActionManager.removeInstanceRelation for the current home and room, and on
 * success requests the template list again. The cache is cleared when the adapter is detached from
 * its RecyclerView.
 */
package com.calverex.smart.homepage.light.room.dpc.widget.preset

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calverex.light.android.callback.IThingLightResultCallback
import com.calverex.light.android.scene.bean.PresetDeviceTemplateBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.base.R
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.home.theme.api.getService
import com.calverex.smart.homepage.light.room.dpc.manager.LightPresetActionManager
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.light.scene.ui.manager.LightFamilyManager
import com.calverex.smart.light.scene.ui.manager.LightPresetsManager
import com.calverex.smart.light.scene.ui.manager.LightRoomManager
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.utils.ViewUtil
import com.calverex.utilscore.ui.ThingToastUtil

class LightPresetCardAdapter : RecyclerView.Adapter<LightPresetCardViewHolder>() {

    private var viewHolder: LightPresetCardViewHolder? = null
    /**
     * Each key comes from cacheKey() and each value is the already filtered list.
     */
    private var presetCache = HashMap<String, List<PresetDeviceTemplateBean>>()

    // Presets are cached per home and room
    private fun cacheKey(): String {
        val homeId = LightFamilyManager.homeId
        val roomId = LightRoomManager.getCurrentRoomId()
        // For example, home 12 and room 5 give the key "12_5".
        return "${homeId}_${roomId}"
    }

    override fun getItemCount(): Int = 1

    fun bindPresets(presets: List<PresetDeviceTemplateBean>) {
        val key = cacheKey()
        // Only templates whose instantiated() returns false are kept; an empty result is still
        // cached, so the card later shows a visible but empty list.
        val filtered = presets.filter { !it.instantiated() }
        presetCache[key] = filtered
        // viewHolder is null before onCreateViewHolder, and the cached entry still lets
        // onBindViewHolder show the list later.
        viewHolder?.bindPresets(filtered)
        L.i("LightPresetScene", "LightPresetCardAdapter bindData, preset size: ${presets.size} -> filtered size: ${filtered.size}")
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // After clearing, a reattached card shows no presets until bindPresets runs again.
        presetCache.clear()
    }

    override fun onBindViewHolder(holder: LightPresetCardViewHolder, position: Int) {
        val rvPreset = holder.binding.rvPreset
        getService(AbsHomeThemeService::class)?.applyTheme(rvPreset, "device_card_s")
        // The list starts hidden and becomes visible only when a cache entry exists for the
        // current key.
        rvPreset.visibility = View.GONE

        // The key is computed again at bind time, so if the current room changed since bindPresets
        // ran, the lookup misses and the list stays hidden.
        val key = cacheKey()
        val cached = presetCache[key]
        if (cached != null) {
            holder.bindPresets(cached)
            rvPreset.visibility = View.VISIBLE
            L.i("LightPresetScene", "LightPresetCardAdapter using cached preset data, size: ${cached.size}")
        } else {
            rvPreset.visibility = View.GONE
            L.i("LightPresetScene", "LightPresetCardAdapter no cached preset data")
        }

        ViewUtil.setOnClickListener(holder.binding.tvUnbind) { view ->
            unbindPreset(view?.context)
        }
    }

    private fun unbindPreset(context: Context?) {
        // Without a context no dialog can be shown, so the tap does nothing.
        if (context == null) return
        FamilyDialogUtils.showConfirmAndCancelDialog(context,
            context.getString(R.string.unbind_dialog_title),
            context.getString(com.calverex.smart.home.ui.light.R.string.light_preset_template_alert_remove_relation),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    LightPresetActionManager.removeInstanceRelation(
                        LightHomeUtil.getCurrentHomeId(),
                        LightHomeUtil.getCurrentRoomId(),
                        null, null,
                        object : IThingLightResultCallback<Boolean> {
                            override fun onSuccess(result: Boolean?) {
                                L.i("LightPresetScene", "removePresetInstanceRelation success, result:$result")
                                // After the relation is removed, the template list is queried
                                // again so the card can be refreshed.
                                LightPresetsManager.queryTemplateList()
                            }
                            override fun onFailure(code: String?, detail: String?) {
                                L.i("LightPresetScene", "removePresetInstanceRelation error, code:$code, msg:$detail")
                                // On failure the raw code and message are shown directly to the
                                // user.
                                ThingToastUtil.showToast(context, "code:$code, msg:$detail")
                            }
                        })
                }
                override fun onCancelClick() {}
            })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LightPresetCardViewHolder {
        val holder = LightPresetCardViewHolder.create(parent)
        // The latest holder is kept so bindPresets can push data into it without waiting for a
        // rebind.
        viewHolder = holder
        return holder
    }
}
