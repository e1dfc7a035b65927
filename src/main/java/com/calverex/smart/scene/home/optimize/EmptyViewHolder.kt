package com.calverex.smart.scene.home.optimize

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.databinding.EmptyItemBinding

/** The empty list's row: its picture and the button that starts a new scene. */
class EmptyViewHolder(
    private val binding: EmptyItemBinding,
    private val listener: OnSceneAddClickListener,
) : RecyclerView.ViewHolder(binding.root) {

    /** Shows [resId], the empty picture of the list of [sceneType] scenes (0 shows none). */
    fun bind(sceneType: Int, resId: Int) {
        if (resId != 0) {
            binding.ivEmpty.setImageResource(resId)
        } else {
            binding.ivEmpty.setImageDrawable(null)
        }
        binding.ivEmpty.tag = sceneType
        binding.tvAddScene.setOnClickListener { listener.onSceneAddClick() }
    }
}
