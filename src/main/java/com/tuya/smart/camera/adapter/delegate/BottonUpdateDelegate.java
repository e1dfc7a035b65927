/*
 * Adapter delegate that shows a ButtonUpdateItem as a single TextView button whose text color
 * depends on the item. The delegates manager calls isForViewType to pick this delegate by item
 * class, then calls onCreateViewHolder and onBindViewHolder. A click sends the bound item's id to
 * OnItemOperateListener.onClick.
 */
package com.tuya.smart.camera.adapter.delegate;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.OnItemOperateListener;
import com.tuya.smart.camera.adapter.item.ButtonUpdateItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

public class BottonUpdateDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    /**
     * Red, green and blue parts of the BLUE text color, passed to Color.rgb as (104, 140, 204).
     */
    private static final int BLUE_RED_VALUE = 0x68;//104
    private static final int BULE_BLUE_VALUE = 0xcc;//204
    private static final int BLUE_GREEN_VALUE = 0x8c;//140
    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public BottonUpdateDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Also matches subclasses of ButtonUpdateItem, since the test is instanceof.
        return items.get(position) instanceof ButtonUpdateItem;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // The holder casts the inflated root view to TextView, so the layout's root must be a
        // TextView.
        return new ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_btn_update, viewGroup, false), mOnItemOperateListener);
    }

    /**
     * Payloads are ignored; every bind redraws the color and text in full.
     */
    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ((ViewHolder) viewHolder).update((ButtonUpdateItem) items.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        OnItemOperateListener mListener;
        TextView tvButton;
        ButtonUpdateItem curItem;

        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            mListener = listener;
            tvButton = (TextView) itemView;

            // Set once per holder; it reads curItem at click time, so it follows whatever item
            // update bound last.
            tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onClick(curItem.getId());
                    }
                }
            });
        }

        public void update(ButtonUpdateItem titleItem) {
            curItem = titleItem;
            // Colors other than BLUE and BLACK leave the text color from this recycled view's
            // previous bind.
            switch (titleItem.getColor()) {
                case BLUE:
                    tvButton.setTextColor(Color.rgb(BLUE_RED_VALUE, BLUE_GREEN_VALUE, BULE_BLUE_VALUE));
                    break;
                case BLACK:
                    tvButton.setTextColor(Color.BLACK);
                    break;
            }
            tvButton.setText(titleItem.getBtText());
        }


    }
}
