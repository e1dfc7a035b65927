package com.calverex.smart.light.scene.ui.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.light.scene.ui.adapter.LightSceneRoomSceneAdapter
import com.calverex.smart.light.scene.ui.entity.LightSceneRoomEntity
import com.calverex.smart.light.scene.ui.listener.LightRoomSceneAdapterListener

/**
 * A room's light scene block: a list of the room's scene rows, one delegate per row kind.
 */
class LightSceneRoomSceneViewHolder(
    private val rows: RecyclerView,
    private val listener: Listener?,
) : RecyclerView.ViewHolder(rows), LightRoomSceneAdapterListener {

    /** Told when the block's more row opens or folds the room. */
    interface Listener {
        fun setRoomExpanded(roomId: Long, expand: Boolean)
    }

    private val adapter = LightSceneRoomSceneAdapter(this)

    init {
        rows.layoutManager = LinearLayoutManager(rows.context)
        rows.adapter = adapter
    }

    fun g(entity: LightSceneRoomEntity) {
        adapter.items = entity.list.orEmpty()
    }

    fun bindRoomEntity(entity: LightSceneRoomEntity) = g(entity)

    fun bindData(entity: LightSceneRoomEntity) = g(entity)

    override fun onHeaderClick() {}

    override fun onRoomExpandChange(roomId: Long, expand: Boolean) {
        listener?.setRoomExpanded(roomId, expand)
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, listener: Listener?): LightSceneRoomSceneViewHolder {
            val rows = RecyclerView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            return LightSceneRoomSceneViewHolder(rows, listener)
        }
    }
}
