/*
 * Shows a room's scenes as one collapsible grid. The outer adapter holds a single item, and that
 * item's holder contains a nested grid RecyclerView fed by LightRoomExecutionItemAdapter.
 * replaceScenes stores the full list, and each bind cuts it down to two grid rows unless the
 * holder is expanded. Tapping the expand control flips the holder's isExpanded flag and rebinds
 * item 0, which cuts the list again and swaps the expand/collapse label and icon.
 */
package com.calverex.smart.light.scene.ui.dpc.widget.execution

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.device.list.api.util.GridUtil
import com.calverex.smart.home.adv.api.bean.RoomInfoBean
import com.calverex.smart.light.scene.home.R
import com.calverex.smart.light.scene.home.databinding.LightRoomExecutionListLayoutBinding
import com.calverex.smart.theme.ThingTheme
import com.calverex.stencil.utils.PadUtil
import com.calverex.stencil.utils.ViewUtil
import kotlin.math.min

class LightRoomExecutionAdapter :
    RecyclerView.Adapter<LightRoomExecutionAdapter.ViewHolder>() {
    private val scenes = mutableListOf<RoomInfoBean.SceneInRoom>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder.create(parent)

    /**
     * The whole scene list is drawn inside one item, so the count stays 1 even when scenes is
     * empty; the nested grid is then just empty.
     */
    override fun getItemCount() = 1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(scenes)
        // notifyItemChanged(0) calls onBindViewHolder again, and that rebind is what shows the
        // toggled state; the listener is attached again on each bind.
        ViewUtil.setClickListener(holder.itemView.findViewById<LinearLayout>(R.id.ll_expand)) {
            holder.isExpanded = !holder.isExpanded
            notifyItemChanged(0)
        }
    }

    /**
     * Only the stored list changes here; the grid shows it the next time the holder is bound.
     */
    fun replaceScenes(list: List<RoomInfoBean.SceneInRoom>) {
        scenes.clear()
        scenes.addAll(list)
    }

    class ViewHolder(
        private val binding: LightRoomExecutionListLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Expansion state lives on the holder, not the adapter, so a newly created holder starts
         * collapsed.
         */
        var isExpanded = false

        private var spanCount = 2

        private val itemAdapter = LightRoomExecutionItemAdapter()

        /**
         * Runs after spanCount and itemAdapter are initialised above it, because setupRecycler
         * assigns the first and installs the second; moving them below this block would leave
         * itemAdapter null here.
         */
        init {
            binding.recyclerListView.setupRecycler()
        }

        private fun RecyclerView.setupRecycler() {
            setRecycledViewPool(RecyclerView.RecycledViewPool())
            val top = ThingThemeUtil.dp2px(itemView.context, ThingTheme.getDimen("P3"))
            val bottom = ThingThemeUtil.dp2px(itemView.context, ThingTheme.getDimen("P4"))
            // Replaces the default of 2 with GridUtil's column count; bind uses it both for the
            // collapsed size and for deciding whether the expand control shows.
            spanCount = GridUtil.getSpanCount(itemView.context, PadUtil.isPad(), top, bottom)
            layoutManager = GridLayoutManager(itemView.context, spanCount)
            adapter = itemAdapter
            addItemDecoration(GridSpacingItemDecoration(spanCount))
        }

        fun bind(list: MutableList<RoomInfoBean.SceneInRoom>) {
            val childData = mutableListOf<RoomInfoBean.SceneInRoom>()
            // Collapsed state shows at most two rows.
            val count = if (isExpanded) list.size else spanCount * 2
            // With spanCount 3 and 8 scenes, collapsed takes subList(0, 6) and expanded takes
            // subList(0, 8); min keeps the end inside the list when it has fewer than six.
            childData.addAll(list.subList(0, min(count, list.size)))
            itemAdapter.replaceItems(childData)
            itemAdapter.notifyDataSetChanged()
            // The control appears only when there is more than two rows' worth: with spanCount 3,
            // 6 scenes hide it and 7 show it.
            binding.expandContainer.visibility =
                if (list.size > spanCount * 2) View.VISIBLE else View.GONE
            if (isExpanded) {
                binding.tvExpand.text = binding.root.context.getString(R.string.light_room_execution_collapse)
                binding.ivExpand.setImageResource(R.drawable.light_ic_collapse)
            } else {
                binding.tvExpand.text = binding.root.context.getString(R.string.light_room_execution_expand)
                binding.ivExpand.setImageResource(R.drawable.light_ic_expand)
            }
        }

        companion object {
            @JvmStatic
            fun create(parent: ViewGroup): ViewHolder = ViewHolder(
                LightRoomExecutionListLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
        }
    }
}
