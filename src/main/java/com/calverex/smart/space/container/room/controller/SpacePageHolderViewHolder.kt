/*
 * Wraps the holder layout's root view for RecyclerView, without keeping the binding.
 */
package com.calverex.smart.space.container.room.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.databinding.ItemSpacePageHolderBinding

class SpacePageHolderViewHolder(
    binding: ItemSpacePageHolderBinding
) : RecyclerView.ViewHolder(binding.root)
