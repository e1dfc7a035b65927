/*
 * Supplies the empty placeholder row of a space page list by inflating its binding into a
 * SpacePageEmptyViewHolder and forwarding each SpacePageEmptySpaceLayoutUIModel to the holder's
 * bind.
 */
package com.calverex.smart.space.container.room.controller

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ItemSpacePageEmptyViewBinding

class SpacePageEmptyViewController :
    BaseItemViewController<SpacePageEmptyViewHolder, SpacePageEmptySpaceLayoutUIModel>() {
    /**
     * Matches the 4505 returned by SpacePageEmptySpaceLayoutUIModel.getLayoutType.
     */
    override val viewType = 4505

    override fun bindItem(holder: SpacePageEmptyViewHolder, vm: SpacePageEmptySpaceLayoutUIModel) {
        holder.bind(vm)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Not attached here, since RecyclerView attaches item views itself.
        val viewBinding = ItemSpacePageEmptyViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return SpacePageEmptyViewHolder(viewBinding)
    }

    companion object
}
