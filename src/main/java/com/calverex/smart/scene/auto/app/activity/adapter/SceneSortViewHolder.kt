package com.calverex.smart.scene.auto.app.activity.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.auto.R
import com.calverex.smart.scene.auto.app.bean.AutoListRsp.Item
import com.calverex.smart.scene.auto.databinding.ItemViewAutoSceneBinding

/**
 * This class represents a ViewHolder for each item in the scene list.
 * It binds the data from a Item to the corresponding view components.
 * */
internal class SceneSortViewHolder(
    private val addedStatus: Boolean,
    private val onActionClickListener: (Item) -> Unit,
    private val binding: ItemViewAutoSceneBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val iconBackgroundState = binding.secondDraweeView.background?.constantState

    /**
     * Binds the [bean] to this holder.
     * */
    fun bindBean(bean: Item) {
        // In added mode only the action icon is clickable and the drag handle is shown. Otherwise
        // the whole row is the click target.
        if (addedStatus) {
            binding.imageView.setImageResource(R.drawable.ic_scene_added_action)
            binding.firstDraweeView.visibility = View.VISIBLE
            binding.firstDraweeView.setActualImageResource(R.drawable.ic_scene_drag_handle)
            binding.imageView.setOnClickListener { onIconClick(bean) }
        } else {
            binding.firstDraweeView.visibility = View.GONE
            binding.imageView.setImageResource(R.drawable.ic_scene_add_action)
            binding.root.setOnClickListener { onRowClick(bean) }
        }

        binding.firstTextView.text = bean.ruleName
        binding.secondDraweeView.setImageURI(bean.icon)

        // Change icon color gradient.
        iconBackgroundState?.let { binding.secondDraweeView.background = it.newDrawable().mutate() }
        (binding.secondDraweeView.background as? GradientDrawable)?.apply {
            if (bean.displayColor.isNotEmpty()) {
                // displayColor is stored without the leading '#'. Color.parseColor throws
                // IllegalArgumentException for text that is not a valid color.
                setColor(Color.parseColor("#${bean.displayColor}")) // Set the color
            }
        }

        // Show the out-of-work indicator only for scenes that are out of work.
        val opacity: Float
        // Any non-zero outOfWork value counts as out of work.
        if (bean.outOfWork != 0) {
            binding.secondTextView.visibility = View.VISIBLE
            opacity = 0.5f
        } else {
            binding.secondTextView.visibility = View.GONE
            opacity = 1.0f
        }
        // Apply the same transparency to the scene icon, name, and indicator.
        binding.secondDraweeView.alpha = opacity
        // Alpha is set on every bind, so a recycled view never keeps the dimmed state of a
        // previous item.
        binding.firstTextView.alpha = opacity
        binding.secondTextView.alpha = opacity
    }

    /**
     * Handles the click event on the icon view.
     * @param bean The Item associated with the clicked icon.
     */
    private fun onIconClick(bean: Item) {
        onActionClickListener.invoke(bean)
    }

    /**
     * This shares the callback with onIconClick; only the view that triggers it differs.
     */
    private fun onRowClick(bean: Item) {
        onActionClickListener.invoke(bean)
    }

    companion object
}
