/*
 * The row's view is itself a nested RecyclerView, which the holder fills with its private Tiles
 * adapter. bind hands the room's scene list to that adapter. A tap on a tile comes back into run,
 * which vibrates, runs the scene by its code and then tells the optional listener. The adapter's
 * scene list is the only state, and bind replaces it whole.
 */
package com.calverex.smart.light.scene.ui.viewholder

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.light.scene.plug.utils.LightSceneExecuteUtil
import com.calverex.smart.light.scene.ui.entity.ILightSceneDetailEntity
import com.calverex.smart.light.scene.ui.entity.ILightSceneListEntity
import com.calverex.smart.uispecs.component.util.VibrateUtil

/**
 * A room's light scenes as a grid of tiles, four to a row; tapping a tile runs its scene.
 */
class LightSceneListViewHolder(
    private val grid: RecyclerView,
    private val listener: Listener?,
) : AbsLightSceneViewHolder<ILightSceneListEntity>(grid) {

    /** Told when a scene of the room is run from its tile. */
    interface Listener {
        /**
         * The empty default lets a listener ignore taps; run calls it only after the scene has
         * been sent.
         */
        fun onSceneClick(item: ILightSceneDetailEntity) {}
    }

    private val tiles = Tiles()

    init {
        // Span count 4 on a vertical grid: ten scenes fill three rows, the last holding two tiles.
        grid.layoutManager = GridLayoutManager(grid.context, 4)
        grid.adapter = tiles
    }

    fun bind(item: ILightSceneListEntity) {
        // A null list becomes empty, so the grid shows no tiles; the whole list is swapped without
        // diffing, hence the full refresh.
        tiles.scenes = item.list.orEmpty()
        tiles.notifyDataSetChanged()
    }

    override fun bindItem(item: ILightSceneListEntity) = bind(item)

    /**
     * Order: feedback first, then the scene is run by its code with the tile's context, and the
     * listener hears last.
     */
    private fun run(scene: ILightSceneDetailEntity, tile: TextView) {
        VibrateUtil.vibrate()
        LightSceneExecuteUtil.executeScene(tile.context, scene.item.code, null)
        listener?.onSceneClick(scene)
    }

    private inner class Tiles : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var scenes: List<ILightSceneDetailEntity> = emptyList()

        override fun getItemCount() = scenes.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val tile = TextView(parent.context).apply {
                // 64 dp to pixels: at density 2.0 this gives 128 px, and toInt truncates any
                // fraction.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (64 * resources.displayMetrics.density).toInt())
                gravity = Gravity.CENTER
                setTextColor(Color.parseColor("#FF22242C"))
            }
            return object : RecyclerView.ViewHolder(tile) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val scene = scenes[position]
            val tile = holder.itemView as TextView
            tile.text = scene.item.name
            // The scene's own colour marks its tile; the selected scene's tile is set apart.
            val color = runCatching { Color.parseColor("#" + scene.item.displayColor.orEmpty().removePrefix("#")) }
                .getOrDefault(Color.parseColor("#FFF0F1F4"))
            // Selection wins over the scene's colour. The colour above strips one leading '#' and
            // adds it back, so "FF8800" and "#FF8800" parse alike; a missing or malformed value
            // makes parseColor throw, and runCatching turns that into the fallback colour.
            tile.setBackgroundColor(if (scene.isSelected) Color.parseColor("#FFFFE2BF") else color)
            // Reset on every bind because tiles are recycled, so the click runs this position's
            // scene.
            tile.setOnClickListener { run(scene, tile) }
        }
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, listener: Listener?): LightSceneListViewHolder {
            val grid = RecyclerView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            return LightSceneListViewHolder(grid, listener)
        }
    }
}
