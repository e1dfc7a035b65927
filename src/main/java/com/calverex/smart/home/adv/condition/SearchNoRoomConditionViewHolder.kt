/*
 * Exposes the one no-room text view from its inflated item binding, so an adapter can set its
 * text.
 */
package com.calverex.smart.home.adv.condition

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.home.adv.ui.databinding.HomeadvConditionsGroupNoRoomItemBinding

/**
 * ConditionViewHolder
 */
internal class SearchNoRoomConditionViewHolder(itemView: HomeadvConditionsGroupNoRoomItemBinding) : RecyclerView.ViewHolder(itemView.root) {

    val tvNoRoom = itemView.tvNoroom

}
