/*
 * Wraps the inflated loading-row layout's root view as a RecyclerView holder, with no binding
 * logic.
 */
package com.calverex.smart.space.container.room.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.databinding.ItemSpacePageLoadingViewBinding

class SpacePageLoadingViewHolder(binding: ItemSpacePageLoadingViewBinding) :
    RecyclerView.ViewHolder(binding.root)
