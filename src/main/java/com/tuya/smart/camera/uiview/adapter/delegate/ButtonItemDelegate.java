/*
 * Renders ButtonItem rows as a tappable text button that reports the item id to the shared
 * OnItemOperateListener. onCreateViewHolder inflates the button layout, and the holder wires its
 * click once. isForViewType claims ButtonItem positions, and onBindViewHolder hands each bound
 * item to update, which sets the text and the bold style.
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
import com.tuya.smart.camera.uiview.adapter.item.ButtonItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.LayoutRes4;

public class ButtonItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public ButtonItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        return new ViewHolder(mInflater.inflate(LayoutRes4.camera_newui_recycle_item_button, parent, false),
                mOnItemOperateListener);
    }

    @Override
    public boolean isForViewType(List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof ButtonItem;
    }

    @Override
    public void onBindViewHolder(List<IDisplayableItem> items, int position, RecyclerView.ViewHolder holder,
                                 List<Object> payloads) {
        // The cast holds because isForViewType only matches positions that hold a ButtonItem.
        ViewHolder vh = (ViewHolder) holder;
        vh.update((ButtonItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ButtonItem curItem;
        public TextView tvButton;
        public OnItemOperateListener mListener;


        /**
         * Only a TextView root gets a button reference and a click handler; any other root leaves
         * tvButton null, so taps on it report nothing.
         */
        public ViewHolder(View v, final OnItemOperateListener listener) {
            super(v);
            mListener = listener;

            if (v instanceof TextView) {
                tvButton = (TextView) v;
                tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        // curItem is read at tap time, so the id belongs to the item most recently
                        // bound to this holder.
                        if (mListener != null) {
                            mListener.onClick(curItem.getId());
                        }
                    }
                });
            }
        }

        /**
         * Bold is switched on or off to match the item, so a recycled holder does not keep bold
         * text from an earlier item.
         */
        public void update(ButtonItem item) {
            curItem = item;
            // The text is skipped when the root was not a TextView and tvButton stayed null.
            if (tvButton != null) {
                tvButton.setText(item.getBtText());
            }
            if (curItem.isBold()) {
                tvButton.getPaint().setFakeBoldText(true);
            } else if (tvButton != null) {
                tvButton.getPaint().setFakeBoldText(false);
            }

        }
    }

}
