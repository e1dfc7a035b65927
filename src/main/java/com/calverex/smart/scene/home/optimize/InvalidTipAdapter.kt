package com.calverex.smart.scene.home.optimize

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.model.constant.SceneType

/**
 * The tip row under a list that tells how many of its scenes no longer work: its one item is that
 * count (an empty list hides the row). A tap tells [listener].
 */
class InvalidTipAdapter(
    private val sceneType: Int,
    private val listener: OnInvalidTipClickListener,
) : ListAdapter<Int, RecyclerView.ViewHolder>(EmptyDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.invalid_tip_item, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val count = getItem(position)
        val tip = holder.itemView.context.getString(
            if (sceneType == SceneType.SCENE_TYPE_MANUAL.type) {
                R.string.thing_scene_invalid_manual_tip
            } else {
                R.string.thing_scene_invalid_smart_tip
            }
        )
        (holder.itemView as TextView).text = "$tip ($count)"
        holder.itemView.setOnClickListener { listener.onInvalidTipClick() }
    }
}
