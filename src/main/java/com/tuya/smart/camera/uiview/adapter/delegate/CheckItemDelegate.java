/*
 * Renders CheckItem rows with a title, an optional subtitle, a check mark and an alert icon for
 * items that are not synchronized. The holder wires its click handlers once at creation, and
 * onBindViewHolder calls update to store the item and refresh the views. A row tap asks the shared
 * OnItemOperateListener to flip the item's checked state but changes nothing itself, so the mark
 * moves only after the owner updates the item and the row is bound again.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.utils.ViewUtils;
import com.calverex.smart.camera.uiview.view.ToastUtil;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.StringRes5;

public class CheckItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    public LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public CheckItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(LayoutRes4.camera_newui_recycle_item_checkable, parent, false),
                mOnItemOperateListener);
    }

    @Override
    public boolean isForViewType(List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof CheckItem;
    }

    @Override
    public void onBindViewHolder(List<IDisplayableItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        ViewHolder vh = (ViewHolder) holder;
        vh.update((CheckItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CheckItem mCheckItem;

        public ImageView mIvChecked;
        public ImageView mAlertView;
        public TextView mTvTitle;
        public TextView mSubTitle;

        public OnItemOperateListener mOnItemOperateListener;

        public ViewHolder(View view, OnItemOperateListener listener) {
            super(view);
            mOnItemOperateListener = listener;
            mTvTitle = (TextView) view.findViewById(IdRes2.menu_list_title);
            mSubTitle = (TextView) view.findViewById(IdRes2.menu_list_sub_title);
            mIvChecked = (ImageView) view.findViewById(IdRes2.iv_checked);
            // Looked up once per holder; update writes to all four views on every bind, so the
            // layout needs each id.
            mAlertView = (ImageView) view.findViewById(IdRes2.menu_list_title_alert);

            //点击提醒图标时弹出唤醒提示
            mAlertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    ToastUtil.showToast(v.getContext(), v.getResources().getString(StringRes5.ipc_wake_up_reminder));
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Sends the opposite of the current state: an item whose isChecked is true
                    // reports onChecked(id, false), and the reverse.
                    if (mOnItemOperateListener != null && mCheckItem != null) {
                        mOnItemOperateListener.onChecked(mCheckItem.getId(), !mCheckItem.isChecked());
                    }
                }
            });
        }

        public void update(CheckItem switchItem) {
            mCheckItem = switchItem;

            // Hidden as invisible rather than gone, so the mark keeps its space and the row layout
            // stays the same in both states.
            if (mCheckItem.isChecked()) {
                ViewUtils.setViewVisible(mIvChecked);
            } else {
                ViewUtils.setViewInvisible(mIvChecked);
            }

            mTvTitle.setText(switchItem.getTitle());
            // TextUtils.isEmpty treats null and an empty string alike, so either one removes the
            // subtitle from the layout.
            if (!TextUtils.isEmpty(mCheckItem.getSubTitle())) {
                mSubTitle.setVisibility(View.VISIBLE);
                mSubTitle.setText(mCheckItem.getSubTitle());
            } else {
                mSubTitle.setVisibility(View.GONE);
            }

            // Shown only while the item is not synchronized; tapping the icon then shows the
            // wake-up reminder toast.
            mAlertView.setVisibility(mCheckItem.isNotSynchronized() ? View.VISIBLE : View.GONE);

        }
    }

}
