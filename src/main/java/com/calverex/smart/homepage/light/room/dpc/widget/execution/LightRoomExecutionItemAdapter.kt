/*
 * Shows one row per scene, each bound through LightExecutionItemHolder.bind; setScenes replaces
 * the backing list by copying the given entries into it.
 */
package com.calverex.smart.homepage.light.room.dpc.widget.execution

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.home.adv.api.bean.RoomInfoBean

class LightRoomExecutionItemAdapter : RecyclerView.Adapter<LightExecutionItemHolder>() {

    private val listenerList = ArrayList<RoomInfoBean.SceneInRoom>()

    override fun getItemCount(): Int = listenerList.size

    override fun onBindViewHolder(holder: LightExecutionItemHolder, position: Int) {
        holder.bind(listenerList[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LightExecutionItemHolder {
        return LightExecutionItemHolder.create(parent)
    }

    /**
     * No notify call is made here, so callers must notify the adapter afterwards for the new rows
     * to appear.
     */
    fun setScenes(list: List<RoomInfoBean.SceneInRoom>) {
        listenerList.clear()
        listenerList.addAll(list)
    }
}
