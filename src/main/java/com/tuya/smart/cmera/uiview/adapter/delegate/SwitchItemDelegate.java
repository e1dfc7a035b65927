/*
 * Renders SwitchItem rows as a title with a SwitchButton and reports toggles with the item's key.
 * isForViewType claims SwitchItem positions, and onCreateViewHolder inflates the switch layout and
 * registers one checked-change listener per holder. onBindViewHolder calls ViewHolder.update,
 * which records the item and sets the button state and title. The listener reads the recorded item
 * when the change happens, so it follows the holder through recycling.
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
import unnamed.SwitchItem;

public class SwitchItemDelegate extends AdapterDelegate {
    LayoutInflater inflater;
    private OnItemOperateListener listener;

    @Override
    protected boolean isForViewType(@NonNull Object itemObjects, int position) {
        return isSwitchItem((List<IDisplayableItem>) itemObjects, position);
    }

    @Override
    protected void onBindViewHolder(@NonNull Object itemObjects, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        // The adapter passes its data as Object because of the raw AdapterDelegate type; it is
        // cast to the item list here.
        bindSwitchItem((List<IDisplayableItem>) itemObjects, position, holder, payloads);
    }

    public SwitchItemDelegate(Context context, OnItemOperateListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    protected boolean isSwitchItem(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof SwitchItem;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.camera_newui_recycle_item_switch, parent, false), listener);
    }

    protected void bindSwitchItem(@NonNull List<IDisplayableItem> items, int position,
                                  @NonNull RecyclerView.ViewHolder holder,
                                  @NonNull List<Object> payloads) {

        ((ViewHolder) holder).update((SwitchItem) items.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Bound item, null until the first update, hence the null check in the listener.
         */
        SwitchItem mSwitchItem;
        OnItemOperateListener mOnItemOperateListener;
        TextView mTvTitle;
        SwitchButton mSwitchButton;

        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            this.mOnItemOperateListener = listener;
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mSwitchButton = itemView.findViewById(R.id.sb_switch);
            mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The new state is reported with the item's key only once an item is bound and
                    // a listener exists; the item's own checked flag is not changed here, so the
                    // caller must update it if a rebind should keep the new state.
                    if (mOnItemOperateListener != null && mSwitchItem != null) {
                        mOnItemOperateListener.onSwitched(mSwitchItem.getKey(), isChecked);
                    }

                }
            });
        }

        public void update(SwitchItem item) {
            // The item is stored before the button state is set, so any change callback raised
            // during the set already refers to this row.
            this.mSwitchItem = item;
            mSwitchButton.setCheckedNoEvent(item.isChecked());
            mTvTitle.setText(item.getTitle());
        }
    }
}
