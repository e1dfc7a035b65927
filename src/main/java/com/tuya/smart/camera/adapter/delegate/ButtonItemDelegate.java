/*
 * Adapter delegate that shows a ButtonItem as a plain TextView button with the item's text. The
 * delegate is chosen per position by item class, and the holder keeps the bound item so a click
 * can report its id through OnItemOperateListener.onClick.
 */
package com.tuya.smart.camera.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.OnItemOperateListener;
import com.tuya.smart.camera.adapter.item.ButtonItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

public class ButtonItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public ButtonItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof ButtonItem;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // The holder casts the layout's root view to TextView, so the root must be a TextView.
        return new ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_button, viewGroup, false), mOnItemOperateListener);
    }

    /**
     * Payloads are not used; each bind sets the text again in full.
     */
    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ((ViewHolder) viewHolder).update((ButtonItem) items.get(position));

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        OnItemOperateListener mListener;
        TextView tvButton;
        ButtonItem curItem;

        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            mListener = listener;
            tvButton = (TextView) itemView;
            // Set once per holder; curItem is read when the click happens, so a recycled holder
            // reports the item it is currently bound to.
            tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onClick(curItem.getId());
                    }
                }
            });
        }

        public void update(ButtonItem titleItem) {
            // Storing the item first keeps the click handler in step with the text shown.
            curItem = titleItem;
            tvButton.setText(titleItem.getBtText());
        }
    }
}
