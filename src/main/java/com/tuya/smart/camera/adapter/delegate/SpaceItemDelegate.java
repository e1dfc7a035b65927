/*
 * Supplies blank spacer rows for SpaceItem entries in the settings list. The delegate claims
 * SpaceItem positions and inflates a fixed layout that holds no data, so binding has nothing to
 * set.
 */
package com.tuya.smart.camera.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.SpaceItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

public class SpaceItemDelegate extends AdapterDelegate<List<IDisplayableItem>>{
    private LayoutInflater mInflater;

    public SpaceItemDelegate(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Only the item's type matters; a SpaceItem carries nothing this delegate reads.
        return items.get(position) instanceof SpaceItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // The gap comes entirely from the inflated layout.
        return new ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_space,viewGroup,false));
    }

    /**
     * Left empty because the row looks the same for every SpaceItem, and recycling needs no reset.
     */
    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {

    }


    /**
     * A bare holder with no views to look up, since nothing is bound.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
