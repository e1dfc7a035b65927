/*
 * Renders ButtonMessageItem rows: a title, a subtitle that may carry a trailing arrow, and a
 * status view whose visibility follows the item's check status. onBindViewHolder passes the
 * delegate's context and the item to update, which stores the item in the holder and redraws each
 * view. The two click handlers, wired once in the holder constructor, read that stored item when
 * tapped. A tap on the status view asks to check the item only while its status is OFF, and a tap
 * on the row reports a click only when the item is clickable.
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
import com.tuya.smart.camera.uiview.adapter.item.ButtonMessageItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.utils.ViewUtils;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.IdRes2;
import unnamed.LayoutRes4;

public class ButtonMessageDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    /**
     * Kept so that binding can load the arrow drawable through the application context's
     * resources.
     */
    private Context mContext;

    public ButtonMessageDelegate(Context context, OnItemOperateListener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        return new ViewHolder(mInflater.inflate(LayoutRes4.camera_newui_recycle_item_message_clickable, parent, false),
                mOnItemOperateListener);
    }

    @Override
    public boolean isForViewType(List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof ButtonMessageItem;
    }

    @Override
    public void onBindViewHolder(List<IDisplayableItem> items, int position, RecyclerView.ViewHolder holder,
                                 List<Object> payloads) {
        ViewHolder vh = (ViewHolder) holder;
        vh.update(mContext, (ButtonMessageItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ButtonMessageItem mbtnMessageitem;
        private OnItemOperateListener mOnItemOperateListener;

        public TextView mIvCheck;
        public TextView mTvTitle;
        public TextView mTvSubTitle;

        public ViewHolder(View view, OnItemOperateListener onItemOperateListener) {
            super(view);
            mOnItemOperateListener = onItemOperateListener;

            // All three views are looked up once per holder; the layout must contain these ids,
            // because the status view gets its click handler right away.
            mIvCheck = (TextView) view.findViewById(IdRes2.menu_tv_status);
            mTvTitle = (TextView) view.findViewById(IdRes2.menu_list_title);
            mTvSubTitle = (TextView) view.findViewById(IdRes2.menu_list_sub_title);
            mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // The null checks cover a tap that arrives with no listener or before any item
                    // is bound. Statuses ON and NONE send nothing, so this view never asks to
                    // uncheck.
                    if (null != mbtnMessageitem && null != mOnItemOperateListener) {
                        if (mbtnMessageitem.getCheckStatus() == ButtonMessageItem.CHECK_STATUS.OFF) {
                            mOnItemOperateListener.onChecked(mbtnMessageitem.getId(), true);
                        }
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (null != mbtnMessageitem && mbtnMessageitem.isClickable() && null != mOnItemOperateListener) {
                        mOnItemOperateListener.onClick(mbtnMessageitem.getId());
                    }
                }
            });
        }

        public void update(Context context, ButtonMessageItem item) {
            mbtnMessageitem = item;

            // The arrow appears only for items that are both clickable and flagged to show it;
            // otherwise the drawables are cleared, so a recycled row does not keep an earlier
            // arrow.
            if (item.isClickable() && item.isShowArrow()) {
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getApplicationContext().getResources().getDrawable(R.drawable.camera_arrow_more), null);
            } else {
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // NONE removes the status view from the layout, ON shows it selected, and OFF hides it
            // while keeping its space so the title does not shift.
            switch (item.getCheckStatus()) {
                case NONE:
                    ViewUtils.setViewGone(mIvCheck);
                    break;
                case ON:
                    ViewUtils.setViewVisible(mIvCheck);
                    mIvCheck.setSelected(true);
                    break;
                case OFF:
                    ViewUtils.setViewInvisible(mIvCheck);
                    break;
            }

            mTvTitle.setText(item.getTitle());
            mTvSubTitle.setText(item.getSubTitle());

        }
    }

}
