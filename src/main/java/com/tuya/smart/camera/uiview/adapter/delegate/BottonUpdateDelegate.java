/*
 * Renders ButtonUpdateItem rows as one tappable TextView whose text color follows the item's color
 * and whose tap sends the item id to the shared OnItemOperateListener. onCreateViewHolder inflates
 * the view and wires its click once, and onBindViewHolder stores the item in the holder and
 * restyles the text. Because the click handler reads the holder's current item at tap time, a
 * recycled holder reports the item it is bound to now.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.ButtonUpdateItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.LayoutRes4;

public class BottonUpdateDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    /**
     * Components of the custom blue: Color.rgb(104, 140, 204) packs to 0xFF688CCC, fully opaque.
     */
    private final static int BLUE_RED_VALUE = 104;
    private final static int BLUE_GREEN_VALUE = 140;
    private final static int BULE_BLUE_VALUE = 204;
    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public BottonUpdateDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The layout root is cast straight to TextView, so the layout must have a TextView as its
        // root or creation fails with a ClassCastException.
        TextView tv = (TextView) mInflater.inflate(LayoutRes4.camera_newui_recycle_item_btn_update, parent, false);
        return new ViewHolder(tv, mOnItemOperateListener);
    }

    @Override
    public boolean isForViewType(List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof ButtonUpdateItem;
    }

    @Override
    public void onBindViewHolder(List<IDisplayableItem> items, int position, RecyclerView.ViewHolder holder,
                                 List<Object> payloads) {
        // The cast holds because isForViewType only claims positions that hold a ButtonUpdateItem.
        ViewHolder vh = (ViewHolder) holder;
        vh.update((ButtonUpdateItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set on every bind and read by the click handler, so a tap reports the id of the row
         * shown at that moment.
         */
        public ButtonUpdateItem curItem;
        public TextView tvButton;
        public OnItemOperateListener mListener;


        public ViewHolder(TextView tv, final OnItemOperateListener listener) {
            super(tv);
            mListener = listener;
            tvButton = tv;

            tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (mListener != null) {
                        mListener.onClick(curItem.getId());
                    }
                }
            });
        }

        public void update(ButtonUpdateItem item) {
            curItem = item;
            int color;
            // Only BLUE and BLACK set a color; any other value leaves the TextView's existing
            // color, which on a recycled holder is the previous item's.
            switch (item.getColor()) {
                case BLUE:
                    color = Color.rgb(BLUE_RED_VALUE, BLUE_GREEN_VALUE, BULE_BLUE_VALUE);
                    tvButton.setTextColor(color);
                    break;
                case BLACK:
                    color = Color.BLACK;
                    tvButton.setTextColor(color);
                    break;
                default:
                    break;
            }
            tvButton.setText(item.getBtText());
        }
    }

}
