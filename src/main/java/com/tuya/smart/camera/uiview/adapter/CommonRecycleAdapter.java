/*
 * Abstract RecyclerView adapter base that keeps a raw item list; the item count is the list's
 * size, or zero while it is null, and subclasses define setItems.
 */
package com.tuya.smart.camera.uiview.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class CommonRecycleAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    public List mItems = null;

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public abstract void setItems(List items);
}
