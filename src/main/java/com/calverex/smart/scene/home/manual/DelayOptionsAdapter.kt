/*
 * Shows DelayOption items in a RecyclerView with two row layouts, picked by each item's
 * lastSelection flag. getItemViewType maps an item to FLEXIBLE or FIXED, onCreateViewHolder builds
 * the matching binding and holder, and onBindViewHolder casts the holder back by the same test.
 * Both holders share optionListener, which receives the tapped position and its seconds.
 */
package com.calverex.smart.scene.home.manual

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.databinding.DelayLastSeletionOptionItemBinding
import com.calverex.smart.scene.home.databinding.DelayOptionItemBinding

/**
 * The delays options adapter
 * @property optionListener The delay option select listener
 */
class DelayOptionsAdapter(
    private val optionListener: OnOptionSelectListener? = null
) : ListAdapter<DelayOption, RecyclerView.ViewHolder>(DelayOptionDiff) {

    /**
     * Ids are row positions, so an item that moves to another row takes that row's id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).lastSelection) {
            OptionType.FLEXIBLE.type
        } else {
            OptionType.FIXED.type
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The cast holds only while this test matches the one in onCreateViewHolder.
        if (getItemViewType(position) == OptionType.FIXED.type) {
            (holder as DelayFixedOptionViewHolder).bind(item)
        } else {
            (holder as DelayFlexibleOptionViewHolder).bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == OptionType.FIXED.type) {
            val binding = DelayOptionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            DelayFixedOptionViewHolder(binding, optionListener)
        } else {
            val binding = DelayLastSeletionOptionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            DelayFlexibleOptionViewHolder(binding, optionListener)
        }
    }

    /**
     * Submits a copy, so a caller that mutates and resubmits one list still hands the diff a new
     * instance; null passes through.
     */
    override fun submitList(list: MutableList<DelayOption>?) = super.submitList(list?.toMutableList())

}
