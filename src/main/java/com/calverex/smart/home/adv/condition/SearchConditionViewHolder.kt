/*
 * Exposes the name text view and tag layout of an inflated condition group title item binding, for
 * a RecyclerView adapter to fill.
 */
package com.calverex.smart.home.adv.condition

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.home.adv.ui.databinding.HomeadvConditionsGroupTitleListItemBinding

/**
 * ConditionViewHolder
 */
internal class SearchConditionViewHolder(itemView: HomeadvConditionsGroupTitleListItemBinding) : RecyclerView.ViewHolder(itemView.root) {

    val tvName = itemView.tvName

    val tagLayout = itemView.mTagLayout

}
