/*
 * Wraps one LightExecutionViewHolder in a single-row adapter and keeps a reference to it when it
 * is created. updateScenes pushes a copied scene list into that holder. A click on the hint layout
 * flips the holder's expanded flag and rebinds the stored copy. updateScenes does nothing until
 * onCreateViewHolder has run.
 */
package com.calverex.smart.homepage.light.room.dpc.widget.execution

import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.home.adv.api.bean.RoomInfoBean
import com.calverex.smart.home.ui.light.R
import com.calverex.stencil.utils.ViewUtil

class LightRoomExecutionAdapter : RecyclerView.Adapter<LightExecutionViewHolder>() {

    private var hintHolder: LightExecutionViewHolder? = null
    private val sceneList = mutableListOf<RoomInfoBean.SceneInRoom>()

    override fun getItemCount(): Int = 1

    /**
     * Binding is empty on purpose, because content reaches the holder only through updateScenes.
     */
    override fun onBindViewHolder(holder: LightExecutionViewHolder, position: Int) {}

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LightExecutionViewHolder {
        return LightExecutionViewHolder.create(parent).also { hintHolder = it }
    }

    fun updateScenes(list: List<RoomInfoBean.SceneInRoom>) {
        // Before RecyclerView has created the holder there is nowhere to bind, so the list passed
        // in is dropped, not stored for later.
        hintHolder ?: return
        // Copying into sceneList lets the click listener below rebind the latest scenes rather
        // than the caller's list.
        sceneList.clear()
        sceneList.addAll(list)
        hintHolder!!.bindScenes(sceneList)

        // Tapping the hint toggles the expanded state and rebinds the scenes
        ViewUtil.setOnClickListener(hintHolder!!.itemView.findViewById<LinearLayout>(R.id.hint_layout)) {
            hintHolder!!.isExpanded = !hintHolder!!.isExpanded
            hintHolder!!.bindScenes(sceneList)
        }
    }
}
