/*
 * Shows a list of string resource ids as edit-label rows, each formatted and themed for the
 * adapter's scene type. Rows are diffed by EditLabelDiff and bound through EditLabelViewHolder,
 * which sends label taps to the listener.
 */
package com.calverex.smart.scene.home.optimize

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.databinding.SceneUiItemEditLabelBinding

/**
 * @Description: 编辑标签 adapter
 */
// The base adapter diffs items by plain value equality.
class EditLabelAdapter protected constructor() :
    ListAdapter<Int, RecyclerView.ViewHolder>(EditLabelDiff) {
    /**
     * Handed to every row on bind, where the holder uses it for both the theme and the click.
     */
    private var sceneType: Int = 0
    /**
     * lateinit, so it must be assigned before the first onCreateViewHolder, or reading it throws.
     */
    private lateinit var listener: OnEditLabelClickListener

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val resId = getItem(position)
        L.i(TAG, "onBindViewHolder, holder.itemView: ${holder.itemView}, position: $position")
        (holder as EditLabelViewHolder).bind(sceneType, resId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SceneUiItemEditLabelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EditLabelViewHolder(binding, onEditLabelClickListener = listener)
    }

    companion object {
        private const val TAG = "EditLabelAdapter"
    }
}
