package com.tuya.smart.uispecs.component.recyclerView.swipe.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Listener for item state changes; actionState is the raw integer state given by the caller.
 */
public interface OnItemStateChangedListener {
    /**
     * Called when the state of an item changes.
     *
     * @param viewHolder The ViewHolder whose state changed.
     * @param actionState The new action state.
     */
    void onItemStateChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}
