/*
 * Binds each SwitchItem row to a title, a toggle and three dividers, and passes user toggles to
 * OnItemOperateListener.onSwitched with the item's id. The holder sets the toggle listener once at
 * creation. Its update method stores the current item, redraws the dividers and title, and sets
 * the toggle without firing that listener, so only changes made by the user are reported.
 */
package com.tuya.camera.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.tuya.camera.R;
import com.tuya.smart.camera.adapter.OnItemOperateListener;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.SwitchItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

public class SwitchItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public SwitchItemDelegate(Context context, OnItemOperateListener mOnItemOperateListener) {
        mInflater = LayoutInflater.from(context);
        this.mOnItemOperateListener = mOnItemOperateListener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof SwitchItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.item_switch, parent, false), mOnItemOperateListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

        ((ViewHolder) holder).update((SwitchItem) items.get(position));

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Item from the most recent update; the toggle listener reads its id and does nothing
         * while it is still null before the first bind.
         */
        SwitchItem mSwitchItem;

        TextView mTvTitle;
        SwitchButton mSwitchButton;

        View dividerStart;
        View dividerMid;
        View dividerEnd;

        OnItemOperateListener mOnItemOperateListener;

        public ViewHolder(View itemView, OnItemOperateListener mOnItemOperateListener) {
            super(itemView);

            this.mOnItemOperateListener = mOnItemOperateListener;

            dividerStart = itemView.findViewById(R.id.menu_list_divider_start);
            dividerMid = itemView.findViewById(R.id.menu_list_divider_mid);
            dividerEnd = itemView.findViewById(R.id.menu_list_divider_end);

            mTvTitle = (TextView) itemView.findViewById(R.id.menu_list_title);
            mSwitchButton = (SwitchButton) itemView.findViewById(R.id.sb_switch);

            mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // The ViewHolder.this qualifier reads the holder's field rather than the
                    // constructor parameter with the same name; both hold the same listener.
                    if (ViewHolder.this.mOnItemOperateListener != null && mSwitchItem != null) {
                        ViewHolder.this.mOnItemOperateListener.onSwitched(mSwitchItem.getId(), isChecked);
                    }

                }
            });

        }

        public void update(SwitchItem item) {
            this.mSwitchItem = item;

            // Dividers are reset first because rows are recycled. Then START shows the start
            // divider, MIDDLE the middle one, END both middle and end, and any other value leaves
            // all three hidden.
            dividerStart.setVisibility(View.GONE);
            dividerMid.setVisibility(View.GONE);
            dividerEnd.setVisibility(View.GONE);

            switch (item.getLocate()) {
                case START:
                    dividerStart.setVisibility(View.VISIBLE);
                    break;
                case MIDDLE:
                    dividerMid.setVisibility(View.VISIBLE);
                    break;
                case END:
                    dividerMid.setVisibility(View.VISIBLE);
                    dividerEnd.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            // setCheckedNoEvent changes the toggle without calling the change listener; a plain
            // setChecked would report the bound state as if the user had switched it, with the id
            // of the item just bound.
            mSwitchButton.setCheckedNoEvent(item.isOpen());

            mTvTitle.setText(item.getTitle());

        }

    }

}
