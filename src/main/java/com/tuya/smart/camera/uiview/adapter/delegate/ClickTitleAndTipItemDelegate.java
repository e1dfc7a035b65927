/*
 * Renders clickable rows for any ClickItem entry, showing a title, a tip text and an optional
 * remote icon loaded through Fresco. At construction the holder saves the icon's visibility as set
 * in the inflated layout, before any bind can change it. update restores that visibility when an
 * item has no icon URL. The bound item is kept in a field that the row listener, created once,
 * reads at tap time; the listener reports the item's id to the shared OnItemOperateListener when
 * the item is clickable.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.ClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.IdRes2;
import unnamed.LayoutRes4;

public class ClickTitleAndTipItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemOperateListener mOnItemOperateListener;

    public ClickTitleAndTipItemDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mOnItemOperateListener = onItemOperateListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The row is inflated without attaching; the holder gets the shared listener, which may be
        // null.
        return new ClickTitleAndTipItemDelegate.ViewHolder(mInflater.inflate(LayoutRes4.camera_newui_recycle_item_clickable_title_and_tip, parent, false), mOnItemOperateListener);

    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> data, int position) {
        // Matching is by instanceof, so any subclass of ClickItem also matches this delegate.
        return data.get(position) instanceof ClickItem;
    }


    /**
     * Payloads are ignored; every bind runs the full update.
     */
    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> data, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ClickTitleAndTipItemDelegate.ViewHolder) holder).update(mContext, (ClickItem) data.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private OnItemOperateListener mOnItemOperateListener;
        private ClickItem mClickItem;
        public TextView mTvTitle;
        public TextView mTvSubTitle;
        public SimpleDraweeView mImgDeviceIcon;
        /**
         * The icon visibility defined by the layout, captured once so update can restore it for
         * items without an icon URL.
         */
        private int mDefaultIconVisibility;

        public ViewHolder(View itemView, final OnItemOperateListener onItemOperateListener) {
            super(itemView);
            mOnItemOperateListener = onItemOperateListener;
            mTvTitle = itemView.findViewById(IdRes2.menu_list_title);
            mTvSubTitle = itemView.findViewById(IdRes2.item_list_tip);
            mImgDeviceIcon = itemView.findViewById(IdRes2.img_item);
            // This is read before any update runs, so it reflects the inflated layout rather than
            // a VISIBLE left by an earlier bind.
            mDefaultIconVisibility = mImgDeviceIcon.getVisibility();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Taps before the first bind, on non-clickable items, or with no listener do
                    // nothing beyond the tracker call.
                    if (mClickItem != null && mClickItem.isClickable() && mOnItemOperateListener != null) {
                        mOnItemOperateListener.onClick(mClickItem.getId());
                    }
                }
            });
        }

        public void update(Context context, ClickItem item) {
            mClickItem = item;
            mTvTitle.setText(item.getTitle());
            // The item's subtitle fills the view found as item_list_tip.
            mTvSubTitle.setText(item.getSubTitle());

            // With an empty URL the controller is cleared and the layout's visibility restored, so
            // a recycled holder shows no icon.
            if (!TextUtils.isEmpty(item.getIconUrl())) {
                // A new controller is built on every bind, and setting it replaces the one left by
                // the view's previous item.
                AbstractDraweeController controller =
                        Fresco.newDraweeControllerBuilder()
                                .setUri(item.getIconUrl())
                                .build();
                mImgDeviceIcon.setController(controller);
                mImgDeviceIcon.setVisibility(View.VISIBLE);
            } else {
                mImgDeviceIcon.setController(null);
                mImgDeviceIcon.setVisibility(mDefaultIconVisibility);
            }
        }
    }
}
