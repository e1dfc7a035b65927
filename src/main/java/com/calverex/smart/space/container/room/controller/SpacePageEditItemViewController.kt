/*
 * Supplies the edit row of a space page list by inflating its binding into a
 * SpacePageEditViewHolder and forwarding each SpacePageEditSpaceLayoutUIModel to the holder's
 * bind.
 */
package com.calverex.smart.space.container.room.controller

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ItemSpacePageEditViewBinding

class SpacePageEditItemViewController :
    BaseItemViewController<SpacePageEditViewHolder, SpacePageEditSpaceLayoutUIModel>() {
    /**
     * Same number that SpacePageEditSpaceLayoutUIModel.getLayoutType returns, which ties this
     * controller to that model.
     */
    override val viewType = 4388

    override fun bindItem(
        holder: SpacePageEditViewHolder,
        vm: SpacePageEditSpaceLayoutUIModel
    ) {
        holder.bind(vm)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Not attached here, since RecyclerView attaches item views itself.
        val viewBinding = ItemSpacePageEditViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SpacePageEditViewHolder(viewBinding)
    }

    companion object
}
