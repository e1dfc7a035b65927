/*
 * Renders SwitchSubTitleItem rows as a title, a subtitle and a SwitchButton, and reports toggles
 * with the item's key. isForViewType claims SwitchSubTitleItem positions, and onCreateViewHolder
 * inflates the switch-with-subtitle layout and registers one checked-change listener per holder.
 * onBindViewHolder calls ViewHolder.update, which records the item, then sets the button state and
 * both texts. The listener reads the recorded item when the change happens, so a recycled holder
 * reports the key of the row it currently shows.
 */
package com.tuya.smart.cmera.uiview.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tuya.smart.cmera.uiview.R;
import com.tuya.smart.cmera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.uispecs.component.SwitchButton;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.SwitchSubTitleItem;

public class SwitchWithSubTitleItemDelegate extends AdapterDelegate {
    LayoutInflater inflater;
    private OnItemOperateListener listener;

    @Override
    protected boolean isForViewType(@NonNull Object itemObjects, int position) {
        return isSwitchWithSubTitleItem((List<IDisplayableItem>) itemObjects, position);
    }

    @Override
    protected void onBindViewHolder(@NonNull Object itemObjects, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        // With the raw AdapterDelegate type the data arrives as Object and is cast to the item
        // list before binding.
        bindSwitchWithSubTitleItem((List<IDisplayableItem>) itemObjects, position, holder, payloads);
    }

    public SwitchWithSubTitleItemDelegate(Context context, OnItemOperateListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    protected boolean isSwitchWithSubTitleItem(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof SwitchSubTitleItem;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.camera_newui_recycle_item_switch_sub_title, parent, false), listener);
    }

    protected void bindSwitchWithSubTitleItem(@NonNull List<IDisplayableItem> items, int position,
                                              @NonNull RecyclerView.ViewHolder holder,
                                              @NonNull List<Object> payloads) {

        ((ViewHolder) holder).update((SwitchSubTitleItem) items.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Item of the latest bind, typed as SwitchSubTitleItem despite the field name; null until
         * the first update, which the listener checks.
         */
        SwitchSubTitleItem mSwitchItem;
        OnItemOperateListener mOnItemOperateListener;
        TextView mTvTitle;
        TextView mTvSubTitle;
        SwitchButton mSwitchButton;

        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            this.mOnItemOperateListener = listener;
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            // The subtitle view is the third view looked up here, so the layout must provide
            // menu_list_sub_title as well as the title and switch.
            mTvSubTitle = itemView.findViewById(R.id.menu_list_sub_title);
            mSwitchButton = itemView.findViewById(R.id.sb_switch);
            mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The change is forwarded with the bound item's key only when both an item and
                    // a listener are present; the item's checked flag is left as it was.
                    if (mOnItemOperateListener != null && mSwitchItem != null) {
                        mOnItemOperateListener.onSwitched(mSwitchItem.getKey(), isChecked);
                    }

                }
            });
        }

        public void update(SwitchSubTitleItem item) {
            // Storing the item before setting the button state means any callback raised during
            // the set already refers to this row.
            this.mSwitchItem = item;
            mSwitchButton.setCheckedNoEvent(item.isChecked());
            mTvTitle.setText(item.getTitle());
            mTvSubTitle.setText(item.getSubTitle());
        }
    }
}
