/*
 * Renders each SwitchWithSubItem as a row with a title, a subtitle and a SwitchButton. The flow
 * matches the plain switch row: isForViewType picks the position, onCreateViewHolder inflates the
 * subtitle layout, and onBindViewHolder hands the cast item to update. Each holder keeps its last
 * bound item, and a checked-state change is passed to ViewTrackerAgent and then sent with that
 * item's id to the OnItemOperateListener.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchWithSubItem;
import com.calverex.smart.uispecs.component.SwitchButton;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.CameraViewIds;
import unnamed.LayoutRes4;

public class SwitchWithSubTitleItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    public LayoutInflater mInflater;
    /**
     * Passed unchanged into each ViewHolder, where it is null-checked before use.
     */
    private OnItemOperateListener mOnItemOperateListener;

    public SwitchWithSubTitleItemDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = onItemOperateListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = mInflater.inflate(LayoutRes4.camera_newui_recycle_item_switch_sub_title, viewGroup, false);

        ViewHolder holder = new ViewHolder(view, mOnItemOperateListener);

        return holder;
    }

    @Override
    public boolean isForViewType(List<IDisplayableItem> items, int pos) {
        // Uses instanceof, so the cast in onBindViewHolder depends on this check.
        if (items.get(pos) instanceof SwitchWithSubItem)
            return true;
        return false;
    }

    @Override
    public void onBindViewHolder(List<IDisplayableItem> items, int pos, RecyclerView.ViewHolder holder, List<Object> payloads) {

        // payloads are ignored, and all three views are refreshed on every bind.
        IDisplayableItem item = items.get(pos);
        ((ViewHolder) holder).update((SwitchWithSubItem) item);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public SwitchButton mSwitchButton;
        public SwitchWithSubItem mSwitchItem;
        public OnItemOperateListener mOnItemOperateListener;
        public TextView mTvTitle;
        public TextView mTvSubTitle;

        public ViewHolder(View itemView, OnItemOperateListener onItemOperateListener) {
            super(itemView);
            mOnItemOperateListener = onItemOperateListener;

            mTvTitle = itemView.findViewById(CameraViewIds.menu_list_title);
            mTvSubTitle = itemView.findViewById(CameraViewIds.menu_list_sub_title);
            mSwitchButton = itemView.findViewById(CameraViewIds.sb_switch);

            // Registered once per holder. mSwitchItem is read when the change fires, so a recycled
            // holder reports the item it is bound to at that moment.
            mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                    // mSwitchItem is null until update runs, so a change before the first bind is
                    // not reported.
                    if (mOnItemOperateListener != null && mSwitchItem != null) {
                        mOnItemOperateListener.onSwitched(mSwitchItem.getId(), isChecked);
                    }
                }
            });
        }

        public void update(SwitchWithSubItem item) {
            mSwitchItem = item;
            // This row uses setCheckedNoEvent, while the plain switch row uses
            // setCheckedImmediatelyNoEvent. Per their names, both set the state without firing the
            // listener, so binding does not echo a switch back to the OnItemOperateListener.
            mSwitchButton.setCheckedNoEvent(item.isOpen());
            mTvTitle.setText(item.getTitle());
            // Both texts are overwritten on every bind, so a recycled row never keeps the previous
            // item's subtitle.
            mTvSubTitle.setText(item.getSubTitle());
        }

    }

}
