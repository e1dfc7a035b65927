/*
 * Fills rows whose item is a SpaceItem with a fixed spacer layout that carries no data, in an
 * AdapterDelegate-based RecyclerView adapter. isForViewType claims those positions and
 * onCreateViewHolder inflates the space layout; binding does nothing, since the inflated view
 * alone provides the gap.
 */
package com.tuya.smart.cmera.uiview.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.cmera.uiview.R;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.SpaceItem;

public class SpaceItemDelegate extends AdapterDelegate {
    private LayoutInflater inflater;

    @Override
    protected boolean isForViewType(@NonNull Object itemObjects, int position) {
        // Raw AdapterDelegate type: data arrives as Object and is cast to the item list for the
        // type test.
        return isSpaceItem((List<IDisplayableItem>) itemObjects, position);
    }

    @Override
    protected void onBindViewHolder(@NonNull Object itemObjects, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindSpaceItem((List<IDisplayableItem>) itemObjects, position, holder, payloads);
    }

    public SpaceItemDelegate(Context context) {
        inflater = LayoutInflater.from(context);
    }

    protected boolean isSpaceItem(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof SpaceItem;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.camera_newui_recycle_item_space, parent, false));
    }

    /**
     * Empty: the spacer looks the same for every SpaceItem, so there is nothing to bind and no
     * listener is needed.
     */
    protected void bindSpaceItem(@NonNull List<IDisplayableItem> items, int position,
                                 @NonNull RecyclerView.ViewHolder holder,
                                 @NonNull List<Object> payloads) {

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
