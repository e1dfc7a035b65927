/*
 * Holds the title text view and arrow image taken from an inflated condition title item binding,
 * so a RecyclerView adapter can fill them.
 */
package com.calverex.smart.home.adv.condition

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.home.adv.ui.databinding.HomeadvConditionsTitleListItemBinding

/**
 * ConditionTitleViewHolder
 */
internal class ConditionTitleViewHolder(itemView: HomeadvConditionsTitleListItemBinding) : RecyclerView.ViewHolder(itemView.root) {

    val tvTitle = itemView.tvTitle

    val imvArrow = itemView.imvArrow

}
