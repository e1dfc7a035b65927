/*
 * Holds the preset card and lazily sets up a horizontal RecyclerView of presets on the first
 * bindPresets call. Each later call replaces the inner adapter's data. create inflates the card
 * layout without attaching it to the parent. The private decoration places a fixed left gap, sized
 * from the theme dimension P3, before each item.
 */
package com.calverex.smart.homepage.light.room.dpc.widget.preset

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.light.android.scene.bean.PresetDeviceTemplateBean
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.home.ui.light.databinding.LightRoomPresetCardBinding
import com.calverex.smart.homepage.light.room.dpc.widget.devices.LightRoomPresetsItemAdapter
import com.calverex.smart.theme.ThingTheme

class LightPresetCardViewHolder(val binding: LightRoomPresetCardBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private var presetsAdapter: LightRoomPresetsItemAdapter? = null

    private fun setupRecycler() {
        // This guard runs the setup once, because adding the decoration again would stack extra
        // gaps on every bind.
        if (presetsAdapter == null) {
            presetsAdapter = LightRoomPresetsItemAdapter()
            val rvPreset = binding.rvPreset
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, so presets scroll sideways.
            rvPreset.layoutManager = LinearLayoutManager(rvPreset.context, 0, false)
            val spacing = ThingThemeUtil.dp2px(
                rvPreset.context,
                ThingTheme.getDimen("P3")
            )
            rvPreset.addItemDecoration(PresetItemDecoration(spacing))
            // With no item animator, data changes appear immediately without item animations.
            rvPreset.itemAnimator = null
            rvPreset.adapter = presetsAdapter
        }
    }

    private fun pushPresets(presets: List<PresetDeviceTemplateBean>) {
        presetsAdapter?.let {
            it.updateData(presets)
            // Every row is rebound, because the whole list is replaced on each call.
            it.notifyDataSetChanged()
        }
    }

    fun bindPresets(presets: List<PresetDeviceTemplateBean>) {
        setupRecycler()
        pushPresets(presets)
    }

    private class PresetItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            parent.getChildAdapterPosition(view)
            // Every item, the first one included, gets the same left gap and no right gap.
            outRect.left = spacing
        }
    }

    companion object {
        fun create(parent: ViewGroup): LightPresetCardViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Passing false leaves attaching the view to RecyclerView.
            val binding = LightRoomPresetCardBinding.inflate(inflater, parent, false)
            return LightPresetCardViewHolder(binding)
        }
    }
}
