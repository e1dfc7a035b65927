/*
 * Supplies the view holder for the loading placeholder, with view type 69888, matching
 * SpacePageLoadingSpaceLayoutUIModel's layout type. onCreateViewHolder inflates
 * ItemSpacePageLoadingViewBinding without attaching it to the parent and wraps it in
 * SpacePageLoadingViewHolder. bindItem is empty, so the roomId in the model never reaches the view
 * and every placeholder looks the same.
 */
package com.calverex.smart.space.container.room.controller

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ItemSpacePageLoadingViewBinding

class SpacePageLoadingViewController :
    BaseItemViewController<SpacePageLoadingViewHolder, SpacePageLoadingSpaceLayoutUIModel>() {

    companion object {
        const val VIEW_TYPE = 69888
    }

    override val viewType: Int = VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemSpacePageLoadingViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SpacePageLoadingViewHolder(binding)
    }

    override fun bindItem(
        holder: SpacePageLoadingViewHolder,
        vm: SpacePageLoadingSpaceLayoutUIModel
    ) {
    }

}
