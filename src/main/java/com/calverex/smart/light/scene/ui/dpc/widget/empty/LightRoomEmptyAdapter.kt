/*
 * Supplies a one-row RecyclerView list that shows the empty-room prompt, and clicking its text
 * view routes to the room management screen. onCreateViewHolder inflates the row, and
 * EmptyViewHolder looks up the text view once. onBindViewHolder then attaches a click listener
 * that calls openRoomManage.
 */
package com.calverex.smart.light.scene.ui.dpc.widget.empty

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.light.scene.home.R
import com.calverex.stencil.utils.ViewUtil

/**
 * 灯光空房间适配器
 */
internal class LightRoomEmptyAdapter : RecyclerView.Adapter<LightRoomEmptyAdapter.EmptyViewHolder>() {

    /**
     * 跳转到房间管理界面
     */
    private fun openRoomManage(holder: EmptyViewHolder, view: View) {
        // The route runs only when the text view's context is an Activity, otherwise the click
        // does nothing. The view argument is not used.
        if ((holder.textView.context as? Activity) != null) {
            UrlRouter.execute(UrlBuilder(holder.itemView.context, "room_manage"))
        }
    }

    /**
     * There is always exactly one row, so position is ignored when binding.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: EmptyViewHolder, position: Int) {
        ViewUtil.setClickListener(holder.textView) { view ->
            // 跳转到房间管理界面
            openRoomManage(holder, view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmptyViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_light_room_empty, parent, false)
        return EmptyViewHolder(view)
    }

    internal class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tv_add_room_view)
    }
}
