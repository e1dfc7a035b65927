/*
 * Renders clickable rows for ClickAndIconWithRedDotItem entries, each with a title, an optional
 * icon given by resource id and an optional red dot. The delegate matches positions by type and
 * passes each bound item to the holder's update. update stores the item so that the single row
 * listener created in the constructor can report the current item's id to the shared
 * OnItemOperateListener. The arrow, icon and red dot are set in both branches on every bind, so a
 * recycled holder carries none of them over from its previous item.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.ClickAndIconWithRedDotItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.IdRes2;
import unnamed.LayoutRes4;

public class ClickTitleAndIconWithRedDotDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemOperateListener mOnItemOperateListener;

    public ClickTitleAndIconWithRedDotDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mOnItemOperateListener = onItemOperateListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The row is inflated without attaching it; the holder gets the shared listener, which may
        // be null.
        return new ClickTitleAndIconWithRedDotDelegate.ViewHolder(mInflater.inflate(LayoutRes4.camera_newui_recycle_item_clickable_title_and_icon_with_red_dot, parent, false), mOnItemOperateListener);

    }

    /**
     * Matching is by instanceof, so subclasses of the item type also use this row.
     */
    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> data, int position) {
        return data.get(position) instanceof ClickAndIconWithRedDotItem;
    }


    /**
     * Payloads are ignored; every bind runs the full update.
     */
    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> data, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ClickTitleAndIconWithRedDotDelegate.ViewHolder) holder).update(mContext, (ClickAndIconWithRedDotItem) data.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private OnItemOperateListener mOnItemOperateListener;
        /**
         * The bound item, read by the row listener; while it is null, before the first bind, taps
         * are ignored.
         */
        private ClickAndIconWithRedDotItem mClickItem;
        public TextView mTvTitle;
        /**
         * update sets only this view's trailing arrow drawable, never its text.
         */
        public TextView mTvRightTitle;
        public ImageView mIconView;
        public View mRedDot;

        public ViewHolder(View itemView, final OnItemOperateListener onItemOperateListener) {
            super(itemView);
            mOnItemOperateListener = onItemOperateListener;
            mTvTitle = itemView.findViewById(IdRes2.menu_list_title);
            mTvRightTitle = itemView.findViewById(IdRes2.menu_list_sub_title);
            mIconView = itemView.findViewById(IdRes2.iv_camera_item_icon);
            mRedDot = itemView.findViewById(IdRes2.iv_camera_item_red_dot);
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

        public void update(Context context, ClickAndIconWithRedDotItem item) {
            // The arrow shows only when the item is both clickable and set to show it; otherwise
            // all compound drawables are cleared.
            if (item.isClickable() && item.isShowArrow()) {
                mTvRightTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getApplicationContext().getResources().getDrawable(R.drawable.camera_arrow_more), null);
            } else {
                mTvRightTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            mClickItem = item;
            mTvTitle.setText(item.getTitle());
            // Zero means no icon, because Android never issues 0 as a resource id; the image is
            // then cleared so a recycled row does not keep its old icon.
            int icon = item.getIconResId();
            if (icon != 0) {
                mIconView.setImageResource(icon);
            } else {
                mIconView.setImageDrawable(null);
            }
            // GONE rather than INVISIBLE, so a hidden dot takes no layout space.
            if (item.isShowRedDot()) {
                mRedDot.setVisibility(View.VISIBLE);
            } else {
                mRedDot.setVisibility(View.GONE);
            }

        }
    }

}
