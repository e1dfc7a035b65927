/*
 * Lists linkage types with a ListAdapter that diffs through LinkageTypeDiff. Every row is a
 * LinkageTypeViewHolder that gets the shared click callback, and binding passes it both the
 * adapter position and the item.
 */
package com.calverex.smart.scene.action.linkage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.action.databinding.LinkageTypeItemBinding
import com.calverex.smart.scene.edit.plug.api.action.bean.ActionLinkeageBean

class LinkageTypeAdapter(
    private val onTypeClickListener: (
        position: Int,
        type: ActionLinkeageBean
    ) -> Unit
) :
    ListAdapter<ActionLinkeageBean, RecyclerView.ViewHolder>(LinkageTypeDiff) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LinkageTypeViewHolder(
            LinkageTypeItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), onTypeClickListener
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem reads the list last submitted to the ListAdapter. The cast below holds because
        // onCreateViewHolder builds only LinkageTypeViewHolder, whatever the viewType.
        val type = getItem(position)
        (holder as LinkageTypeViewHolder).bind(position, type)
    }
}
