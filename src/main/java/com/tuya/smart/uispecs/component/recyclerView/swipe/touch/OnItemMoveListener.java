/*
 * Callback contract for dragging list items: reports a move from one view holder to another, and
 * reports a holder becoming selected.
 */
package com.tuya.smart.uispecs.component.recyclerView.swipe.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Define several events of the item
 */
public interface OnItemMoveListener {

    boolean onItemMove(RecyclerView.ViewHolder fromViewHolder, RecyclerView.ViewHolder toViewHolder);

    void onItemSelected(RecyclerView.ViewHolder viewHolder);
}
