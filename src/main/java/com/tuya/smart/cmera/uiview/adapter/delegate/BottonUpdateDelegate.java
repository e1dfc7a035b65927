/*
 * Renders BottonUpdateItem rows as a single clickable text button coloured by the item's style.
 * The adapter calls isForViewType for each position, and matching rows get a ViewHolder whose root
 * view is the TextView itself. Each bind stores the current item, and the click listener, set once
 * when the holder is created, reports that item's key through OnItemOperateListener.onClick.
 */
package com.tuya.smart.cmera.uiview.adapter.delegate;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.cmera.uiview.R;
import com.tuya.smart.cmera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.BottonUpdateItem;

public class BottonUpdateDelegate extends AdapterDelegate {
    private LayoutInflater inflater;
    private OnItemOperateListener listener;

    public BottonUpdateDelegate(Context context, OnItemOperateListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull Object items, int position) {
        // The raw cast relies on the adapter holding a List of IDisplayableItem. The instanceof
        // test then picks out this delegate's rows.
        return isBottonUpdateItem((List) items, position);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        return new ViewHolder(inflater.inflate(R.layout.camera_newui_recycle_item_btn_update, parent, false),listener);
    }

    @Override
    protected void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindBottonUpdateItem((List) items, position, holder, payloads);
    }

    protected boolean isBottonUpdateItem(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof BottonUpdateItem;
    }

    protected void bindBottonUpdateItem(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((BottonUpdateItem) items.get(position));
    }

    /**
     * A holder is recycled across many items. Replacing curItem on every bind lets the one click
     * listener always report the row currently shown.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvButton;
        BottonUpdateItem curItem;
        OnItemOperateListener mListener;

        public ViewHolder(View itemView,OnItemOperateListener listener) {
            super(itemView);
            mListener = listener;
            // The inflated layout's root must itself be a TextView, or this cast throws
            // ClassCastException.
            tvButton = (TextView) itemView;
            tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        mListener.onClick(curItem.getKey());
                    }
                }
            });
        }

        public void update(BottonUpdateItem item) {
            curItem = item;
            // Only BLUE and BLACK change the text colour. Any other style value leaves the colour
            // the view already has.
            switch (item.getStyle()){
                case BLUE:
                    // A fixed RGB blue, (104, 140, 204), set directly rather than taken from
                    // resources.
                    tvButton.setTextColor(Color.rgb(104,140,204));
                    break;
                case BLACK:
                    tvButton.setTextColor(Color.BLACK);
                    break;
            }
            tvButton.setText(item.getText());
        }
    }
}
