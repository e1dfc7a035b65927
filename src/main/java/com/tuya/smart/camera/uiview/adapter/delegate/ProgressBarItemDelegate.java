/*
 * Renders ProgressItem rows by copying each item's progress value and text into a ProgressBar and
 * a TextView from the row layout. The delegate matches positions by type and passes the bound item
 * to the holder's update. No click handling is installed on the row.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.ProgressItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.IdRes2;
import unnamed.LayoutRes4;

public class ProgressBarItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;
    /**
     * Handed to each holder, which stores it in mListener.
     */
    private OnItemOperateListener mOnItemOperateListener;


    public ProgressBarItemDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        mInflater = LayoutInflater.from(context);
        this.mOnItemOperateListener = onItemOperateListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(LayoutRes4.camera_newui_recycle_item_progress, parent, false), mOnItemOperateListener);
    }

    /**
     * Matching is by instanceof, so subclasses of ProgressItem also match here.
     */
    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof ProgressItem;
    }

    /**
     * Payloads are ignored; every bind sets both views again.
     */
    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

        ViewHolder pHolder = (ViewHolder) holder;
        pHolder.update((ProgressItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Public, and set on every update, even when the item is null.
         */
        public ProgressItem curItem;
        public TextView textView;
        public ProgressBar progressBar;
        public OnItemOperateListener mListener;


        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            // Either view may be absent from the layout, which is why update checks each for null
            // before using it.
            textView = (TextView) itemView.findViewById(IdRes2.setting_item_text);
            progressBar = (ProgressBar) itemView.findViewById(IdRes2.setting_item_progress);
            this.mListener = listener;
        }

        /**
         * A null item leaves both views showing whatever the previous item set. setProgress clamps
         * the value to the bar's range, so 150 on a bar with max 100 shows as full.
         */
        public void update(ProgressItem item) {
            curItem = item;
            if (curItem != null) {
                if (progressBar != null) {
                    progressBar.setProgress(curItem.getProgress());
                }
                if (textView != null) {
                    textView.setText(curItem.getText());
                }
            }

        }


    }
}
