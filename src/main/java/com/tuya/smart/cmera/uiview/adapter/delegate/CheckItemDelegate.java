/*
 * Renders CheckItem rows with a title, an optional subtitle and a check icon. A tap anywhere on
 * the row reports onChecked with the opposite of the item's current state. This delegate never
 * flips the item itself, so the icon changes only after the caller updates the item and the
 * adapter rebinds the row. Binding stores the item so the click listener, created once per holder,
 * always acts on the row currently shown.
 */
package com.tuya.smart.cmera.uiview.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.cmera.uiview.R;
import com.tuya.smart.cmera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.CheckItem;
import unnamed.StatusIconUtil;

public class CheckItemDelegate extends AdapterDelegate {

    /**
     * Package-private, unlike the listener field. It is created once from the constructor's
     * Context and reused for every row.
     */
    LayoutInflater inflater;
    private OnItemOperateListener listener;

    public CheckItemDelegate(Context context, OnItemOperateListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }


    @Override
    protected boolean isForViewType(@NonNull Object items, int position) {
        // The raw cast assumes the adapter's List of IDisplayableItem. Positions holding a
        // CheckItem are claimed here.
        return isCheckItem((List) items, position);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.camera_newui_recycle_item_checkable, parent, false), listener);
    }

    @Override
    protected void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindCheckItem((List) items, position, holder, payloads);
    }

    protected boolean isCheckItem(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof CheckItem;
    }

    protected void bindCheckItem(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((CheckItem) items.get(position));
    }

    /**
     * mCheckItem is null until the first bind, and the click handler checks for that before
     * reporting.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        OnItemOperateListener mOnItemOperateListener;
        TextView mTvTitle;
        TextView mSubTitle;
        ImageView mIvChecked;
        CheckItem mCheckItem;

        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            mOnItemOperateListener = listener;
            mTvTitle = (TextView) itemView.findViewById(R.id.menu_list_title);
            mSubTitle = (TextView) itemView.findViewById(R.id.menu_list_sub_title);
            mIvChecked = (ImageView) itemView.findViewById(R.id.iv_checked);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemOperateListener != null && mCheckItem != null) {
                        // The inverted state is requested, not applied. For example, a bound item
                        // with isChecked() true sends onChecked(key, false), and the icon stays
                        // shown until a rebind.
                        mOnItemOperateListener.onChecked(mCheckItem.getKey(), !mCheckItem.isChecked());
                    }
                }
            });
        }

        public void update(CheckItem item) {
            mCheckItem = item;
            // The icon is shown or hidden explicitly in both cases, because a recycled holder may
            // carry the previous item's icon state.
            if (item.isChecked()) {
                StatusIconUtil.showIcon(mIvChecked);
            } else {
                StatusIconUtil.hideIcon(mIvChecked);
            }
            mTvTitle.setText(item.getTitle());
            // TextUtils.isEmpty treats null and "" alike, so either one removes the subtitle with
            // GONE and the row collapses to its title. The visible branch restores VISIBLE for
            // recycled holders.
            if (TextUtils.isEmpty(item.getSubTitle())) {
                mSubTitle.setVisibility(View.GONE);
            } else {
                mSubTitle.setVisibility(View.VISIBLE);
                mSubTitle.setText(item.getSubTitle());
            }
        }
    }
}
