/*
 * Renders each TextItem as a tappable text row whose label comes from the item. The row's root
 * view is the TextView itself. A tap is passed to ViewTrackerAgent, and then the id of the item
 * last bound to the holder is sent to the OnItemOperateListener's onClick.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.TextItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.LayoutRes4;

public class TextItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;
    /**
     * Passed to each ViewHolder; the click handler checks it for null before calling it.
     */
    private OnItemOperateListener mOnItemOperateListener;

    public TextItemDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        mInflater = LayoutInflater.from(context);

        mOnItemOperateListener = onItemOperateListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = mInflater.inflate(LayoutRes4.camera_newui_recycle_item_text, viewGroup, false);

        ViewHolder holder = new ViewHolder(view, mOnItemOperateListener);

        return holder;
    }

    @Override
    public boolean isForViewType(List<IDisplayableItem> items, int pos) {
        // instanceof match; the cast in onBindViewHolder depends on it.
        if (items.get(pos) instanceof TextItem)
            return true;
        return false;
    }

    @Override
    public void onBindViewHolder(List<IDisplayableItem> items, int pos, RecyclerView.ViewHolder holder, List<Object> payloads) {

        // payloads are ignored, and the label is set again on every bind.
        IDisplayableItem item = items.get(pos);
        ((ViewHolder) holder).update((TextItem) item);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Non-null only when the inflated root is a TextView.
         */
        public TextView tvButton;
        public OnItemOperateListener mListener;
        public TextItem curItem;

        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            this.mListener = listener;
            // If the root is not a TextView, no click listener is attached and tvButton stays
            // null, so the row never reports clicks.
            if(itemView instanceof TextView) {
                tvButton = (TextView)itemView;
                tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        // curItem is read when the tap happens, so a recycled row sends the id of
                        // the item it currently shows.
                        if(mListener != null)
                            mListener.onClick(curItem.getId());
                    }
                });
            }
        }

        public void update(TextItem item) {
            // curItem is stored even when tvButton is null, but the label can only be shown when
            // the root view is a TextView.
            curItem = item;
            if(tvButton != null)
                tvButton.setText(curItem.getBtText());
        }

    }

}
