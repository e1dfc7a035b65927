package com.calverex.smart.light.scene.ui.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.ui.light.R
import com.calverex.smart.light.scene.ui.adapter.LightSceneRoomSceneAdapter
import com.calverex.smart.light.scene.ui.entity.ILightSceneRoomEntity
import com.calverex.smart.light.scene.ui.entity.LightSceneRoomEntity
import com.calverex.smart.light.scene.ui.listener.LightRoomSceneAdapterListener

/**
 * A room's light scene block: a list of the room's scene rows, one delegate per row kind.
 */
class LightSceneRoomSceneViewHolder(
    private val rows: RecyclerView,
    private val listener: Listener?,
) : RecyclerView.ViewHolder(rows), LightRoomSceneAdapterListener {

    /**
     * Told when the block's more row opens or folds the room (the home module's name for it is
     * setRoomExpanded, the scene tab's onRoomStateChanged).
     */
    interface Listener {
        fun setRoomExpanded(roomId: Long, expand: Boolean) = onRoomStateChanged(roomId, expand)

        fun onRoomStateChanged(roomId: Long, enabled: Boolean) {}
    }

    private val adapter = LightSceneRoomSceneAdapter(this)

    init {
        rows.layoutManager = LinearLayoutManager(rows.context)
        rows.adapter = adapter
    }

    fun g(entity: LightSceneRoomEntity) = bind(entity)

    fun bindRoomEntity(entity: LightSceneRoomEntity) = g(entity)

    fun bindData(entity: LightSceneRoomEntity) = g(entity)

    fun bind(entity: ILightSceneRoomEntity) {
        adapter.items = entity.list.orEmpty()
    }

    override fun onHeaderClick() {}

    override fun onRoomExpandChange(roomId: Long, expand: Boolean) {
        listener?.setRoomExpanded(roomId, expand)
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, listener: Listener?): LightSceneRoomSceneViewHolder {
            val rows = RecyclerView(parent.context).apply {
                // the id under which the room scene cards find the list
                id = R.id.recycler_view
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            return LightSceneRoomSceneViewHolder(rows, listener)
        }
    }
}
