/*
 * Holds only the placeholder root view and keeps no reference to the binding.
 */
package com.calverex.smart.space.container.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.databinding.ItemSpaceNoneViewBinding

class NoneViewHolder(binding: ItemSpaceNoneViewBinding) :
    RecyclerView.ViewHolder(binding.root)
