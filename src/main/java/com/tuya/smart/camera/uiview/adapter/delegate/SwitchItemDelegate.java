/*
 * Renders each SwitchItem as a row with a title, a SwitchButton, and an alert icon that appears
 * only for items that are not synchronized. Each holder keeps the item it last bound. When the
 * switch reports a change, the holder passes that item's id and the new checked state to the
 * OnItemOperateListener. Tapping the alert icon shows a toast built from a string resource. Both
 * handlers also pass the event to ViewTrackerAgent.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.calverex.smart.camera.uiview.view.ToastUtil;
import com.calverex.smart.uispecs.component.SwitchButton;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.CameraStringIds;
import unnamed.CameraViewIds;
import unnamed.LayoutRes4;

public class SwitchItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    /**
     * Set once in the constructor and used by onCreateViewHolder for every switch row.
     */
    public LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public SwitchItemDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = onItemOperateListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = mInflater.inflate(LayoutRes4.camera_newui_recycle_item_switch, viewGroup, false);

        ViewHolder holder = new ViewHolder(view, mOnItemOperateListener);

        return holder;
    }

    @Override
    public boolean isForViewType(List<IDisplayableItem> items, int pos) {
        // instanceof match; the cast in onBindViewHolder relies on it.
        if (items.get(pos) instanceof SwitchItem)
            return true;
        return false;
    }

    @Override
    public void onBindViewHolder(List<IDisplayableItem> items, int pos, RecyclerView.ViewHolder holder, List<Object> payloads) {

        // payloads are ignored; each bind re-applies state, title and alert visibility.
        IDisplayableItem item = items.get(pos);
        ((ViewHolder) holder).update((SwitchItem) item);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public SwitchButton mSwitchButton;
        public SwitchItem mSwitchItem;
        public OnItemOperateListener mOnItemOperateListener;
        public TextView mTvTitle;
        public ImageView mAlertView;

        public ViewHolder(View itemView, OnItemOperateListener onItemOperateListener) {
            super(itemView);
            mOnItemOperateListener = onItemOperateListener;

            mTvTitle = itemView.findViewById(CameraViewIds.menu_list_title);
            mSwitchButton = itemView.findViewById(CameraViewIds.sb_switch);
            mAlertView = itemView.findViewById(CameraViewIds.menu_list_title_alert);
            // The click handler does not use the bound item, so every alert icon shows the same
            // reminder toast.
            mAlertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each event goes to ViewTrackerAgent before the row's own handling runs.
                    ViewTrackerAgent.onClick(v);
                    ToastUtil.showToast(v.getContext(), v.getResources().getString(CameraStringIds.ipc_wake_up_reminder));
                }
            });

            mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                    // Both null checks are needed. The listener comes from the delegate's
                    // constructor, and mSwitchItem is null until the first update, so a change
                    // reported before binding is dropped.
                    if (mOnItemOperateListener != null && mSwitchItem != null) {
                        mOnItemOperateListener.onSwitched(mSwitchItem.getId(), isChecked);
                    }
                }
            });
        }

        public void update(SwitchItem item) {
            mSwitchItem = item;
            // Binding uses setCheckedImmediatelyNoEvent rather than a plain setter. Per its name,
            // it sets the state without firing the listener above, so binding would not send
            // onSwitched for a value that came only from the item.
            mSwitchButton.setCheckedImmediatelyNoEvent(item.isOpen());
            mTvTitle.setText(item.getTitle());
            // The alert icon is shown only when the item is not synchronized, and GONE removes it
            // from the layout otherwise.
            mAlertView.setVisibility(item.isNotSynchronized() ? View.VISIBLE : View.GONE);
        }

    }

}
