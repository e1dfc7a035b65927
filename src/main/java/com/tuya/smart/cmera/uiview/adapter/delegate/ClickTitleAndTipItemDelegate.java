/*
 * Renders ClickItem rows as a title plus a tip text in an AdapterDelegate-based RecyclerView
 * adapter and reports taps on the whole row. isForViewType claims positions holding a ClickItem,
 * and onCreateViewHolder inflates the title-and-tip layout with the shared listener.
 * onBindViewHolder passes the row's item to ViewHolder.update, which stores it for the click
 * handler and fills both texts.
 */
package com.tuya.smart.cmera.uiview.adapter.delegate;

import android.content.Context;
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
import unnamed.ClickItem;

public class ClickTitleAndTipItemDelegate extends AdapterDelegate {
    private Context context;
    private LayoutInflater inflater;
    private OnItemOperateListener listener;

    public ClickTitleAndTipItemDelegate(Context ctx, OnItemOperateListener listener) {
        context = ctx;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }


    protected boolean isClickItem(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof ClickItem;
    }

    @Override
    protected boolean isForViewType(@NonNull Object itemObjects, int position) {
        // With the raw AdapterDelegate type the items arrive as Object; the cast assumes the
        // adapter's data is a List of IDisplayableItem.
        return isClickItem((List<IDisplayableItem>) itemObjects, position);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.camera_newui_recycle_item_clickable_title_and_tip, parent, false), listener);
    }

    protected void bindClickItem(@NonNull List<IDisplayableItem> items, int position,
                                 @NonNull RecyclerView.ViewHolder holder,
                                 @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update(context, (ClickItem) items.get(position));
    }


    @Override
    protected void onBindViewHolder(@NonNull Object itemObjects, int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List payloads) {
        bindClickItem((List<IDisplayableItem>) itemObjects, position, holder, payloads);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvSubTitle;
        private OnItemOperateListener mOnItemOperateListener;

        /**
         * Last bound item, null before the first bind; the click listener reads it at tap time, so
         * a recycled holder reports the key of the item it now shows.
         */
        private ClickItem mClickItem;

        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            this.mOnItemOperateListener = listener;
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            // The item's subtitle is written into the view with id item_list_tip.
            mTvSubTitle = itemView.findViewById(R.id.item_list_tip);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap is forwarded only when an item is bound, that item is marked clickable
                    // and a listener was given; otherwise it is dropped with no feedback.
                    if (mClickItem != null && mClickItem.isClickable() && mOnItemOperateListener != null)
                        mOnItemOperateListener.onClick(mClickItem.getKey());
                }
            });
        }

        public void update(Context context, ClickItem item) {
            this.mClickItem = item;
            mTvTitle.setText(item.getTitle());
            mTvSubTitle.setText(item.getSubTitle());
        }
    }
}
