/*
 * Shows a room's scenes as a nested grid with a show more/less hint under it. The column count is
 * computed once, when the holder is built, and it sets both the grid and the collapsed limit of
 * two rows. bindScenes reads isExpanded, which this class never changes, to choose how many scenes
 * to pass to the adapter and what the hint says. After each bind it finds the enclosing
 * AppBarLayout and schedules a relayout of the view above it.
 */
package com.calverex.smart.homepage.light.room.dpc.widget.execution

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.device.list.api.util.GridUtil
import com.calverex.smart.home.adv.api.bean.RoomInfoBean
import com.calverex.smart.home.ui.light.databinding.LightRoomExecutionListLayoutBinding
import com.calverex.smart.light.scene.home.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.stencil.utils.PadUtil
import kotlin.math.min

class LightExecutionViewHolder(private val binding: LightRoomExecutionListLayoutBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {

        @JvmStatic
        fun create(parent: ViewGroup): LightExecutionViewHolder {
            val binding = LightRoomExecutionListLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LightExecutionViewHolder(binding)
        }

        /**
         * Runs from the delayed post in bindScenes, asking the container above the AppBarLayout to
         * lay out again.
         */
        private fun LightExecutionViewHolder.relayoutView(containerView: View) {
            containerView.requestLayout()
        }

    }

    private val adapter = LightRoomExecutionItemAdapter()

    /**
     * The default of 2 is replaced in setupRecyclerView during init.
     */
    private var spanCount = 2

    /**
     * Property initializers and init blocks run in declaration order, so adapter and spanCount
     * already exist when setup runs.
     */
    init {
        binding.recyclerListView.apply {
            setupRecyclerView(this)
        }
    }

    var isExpanded = false

    private fun setupRecyclerView(recyclerView: RecyclerView) {

        // A pool of its own keeps these tiles from being shared with other RecyclerViews.
        recyclerView.setRecycledViewPool(RecyclerView.RecycledViewPool())
        val imageHeight = ThingThemeUtil.dp2px(itemView.context, ThingTheme.getDimen("P3")).toFloat()
        val textHeight = ThingThemeUtil.dp2px(itemView.context, ThingTheme.getDimen("P4")).toFloat()
        // The count comes from whether the device is a pad and from the themed P3 and P4 sizes
        // converted to pixels.
        spanCount = GridUtil.calculateSpanCount(itemView.context, PadUtil.isPad(), imageHeight, textHeight)

        recyclerView.layoutManager = GridLayoutManager(itemView.context, spanCount)
        recyclerView.adapter = adapter
        // The spacing decoration gets the same span count as the layout manager.
        recyclerView.addItemDecoration(GridSpacingItemDecoration(spanCount))
    }

    fun bindScenes(scenes: List<RoomInfoBean.SceneInRoom>) {

        val adjustedScenes = mutableListOf<RoomInfoBean.SceneInRoom>()

        // An empty list hides both views and returns before the adapter is updated, so it keeps
        // its previous items while hidden.
        if (scenes.size == 0) {
            binding.recyclerListView.visibility = View.GONE
            binding.hintLayout.visibility = View.GONE
            return
        }

        binding.recyclerListView.visibility = View.VISIBLE
        // Collapsed: at most two rows are shown
        val maxItems = if (isExpanded) scenes.size else spanCount * 2
        // With spanCount 4 and 10 scenes, collapsed shows 8 and expanded shows 10; with 3 scenes,
        // either state shows 3.
        val itemsToShow = min(maxItems, scenes.size)
        for (i in 0 until itemsToShow) {
            adjustedScenes.add(scenes[i])
        }

        adapter.setScenes(adjustedScenes)
        adapter.notifyDataSetChanged()

        // Whether the hint shows doesn't depend on isExpanded, so an expanded list can still be
        // collapsed. With spanCount 4, 9 scenes show the hint and 8 do not.
        if (scenes.size > spanCount * 2) {
            binding.hintLayout.visibility = View.VISIBLE
        } else {
            binding.hintLayout.visibility = View.GONE
        }

        if (isExpanded) {
            binding.hint.text = binding.root.context.getString(R.string.scene_show_less)
            binding.icon.setImageResource(com.calverex.smart.home.adv.ui.R.drawable.ics_home_adv_arrow_up)
        } else {
            binding.hint.text = binding.root.context.getString(R.string.scene_show_more)
            binding.icon.setImageResource(com.calverex.smart.home.adv.ui.R.drawable.ics_home_adv_arrow_down)
        }

        // Walk up to the AppBarLayout and request a delayed layout of its parent
        var view: View = binding.root
        // If no AppBarLayout is found before the parent becomes null or is not a View, nothing is
        // scheduled.
        while (view.parent != null) {
            if (view.parent !is AppBarLayout) {
                view = view.parent as? View ?: break
            } else {
                val collapsingToolbarLayoutParent = view.parent
                if (collapsingToolbarLayoutParent.parent != null) {
                    val containerView = collapsingToolbarLayoutParent.parent as View
                    // Each bind posts another relayout 500 ms later, targeting the AppBarLayout's
                    // parent's parent.
                    containerView.postDelayed({
                        relayoutView(containerView)
                    }, 500)
                }
                break
            }
        }
    }

}
