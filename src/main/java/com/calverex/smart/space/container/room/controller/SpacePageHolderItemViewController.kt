/*
 * Supplies the view holder for view type 4503, the value SpacePageHolderSpaceLayoutUIModel returns
 * as its layout type. It inflates ItemSpacePageHolderBinding without attaching it to the parent.
 * Binding does nothing, so the item always shows its inflated layout unchanged, whatever the model
 * holds.
 */
package com.calverex.smart.space.container.room.controller

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ItemSpacePageHolderBinding

class SpacePageHolderItemViewController :
    BaseItemViewController<SpacePageHolderViewHolder, SpacePageHolderSpaceLayoutUIModel>() {

    companion object {
        const val VIEW_TYPE = 4503
    }

    override val viewType = VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemSpacePageHolderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SpacePageHolderViewHolder(binding)
    }

    /**
     * Intentionally empty: the model's name is never shown.
     */
    override fun bindItem(
        holder: SpacePageHolderViewHolder,
        vm: SpacePageHolderSpaceLayoutUIModel
    ) {
    }

}
