/*
 * Renders SwitchItem rows, each with a title, a toggle switch and dividers chosen by the row's
 * place in its group. The delegate claims SwitchItem positions, inflates the switch row and passes
 * the item to ViewHolder.update. The holder attaches one checked-change listener when it is built;
 * it reports the last bound item's id and new state to the OnItemOperateListener. update sets the
 * switch without firing that listener, so only user toggles are reported.
 */
package com.tuya.smart.camera.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.OnItemOperateListener;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.SwitchItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

public class SwitchItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public SwitchItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        this.mOnItemOperateListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // A true result routes this position to this delegate for creation and binding.
        return items.get(position) instanceof SwitchItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Every holder gets the same listener, which may be null.
        return new ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_switch,viewGroup,false),mOnItemOperateListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ((ViewHolder)viewHolder).update((SwitchItem) items.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        OnItemOperateListener mOnItemOperateListener;
        TextView mTvTitle;

        /**
         * Replaced on each bind and read by the switch listener, so a toggle reports the id of the
         * item now displayed.
         */
        SwitchItem mSwitchItem;
        SwitchButton mSwitchButton;
        View dividerStart;
        View dividerMid;
        View dividerEnd;

        public ViewHolder(View itemView,OnItemOperateListener listener) {
            super(itemView);
            this.mOnItemOperateListener = listener;
            this.dividerStart = itemView.findViewById(R.id.menu_list_divider_start);
            this.dividerMid = itemView.findViewById(R.id.menu_list_divider_mid);
            this.dividerEnd = itemView.findViewById(R.id.menu_list_divider_end);
            this.mTvTitle = (TextView)itemView.findViewById(R.id.menu_list_title);
            this.mSwitchButton = (SwitchButton) itemView.findViewById(R.id.sb_switch);
            this.mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Both null checks matter: the listener may never have been given, and the
                    // item is null until the first bind.
                    if(mOnItemOperateListener != null && mSwitchItem != null){
                        // isChecked is the switch's new state, passed on unchanged.
                        mOnItemOperateListener.onSwitched(mSwitchItem.getId(),isChecked);
                    }
                }
            });
        }


        /**
         * The item is stored before anything else, so the listener always has the current row's
         * id; the three dividers are then reset to GONE, because recycled views may still show old
         * ones, and for example START shows only the start divider.
         */
        public void update(SwitchItem item){
            this.mSwitchItem = item;
            dividerStart.setVisibility(View.GONE);
            dividerMid.setVisibility(View.GONE);
            dividerEnd.setVisibility(View.GONE);
            switch (item.getLocate()){
                case START:{
                    dividerStart.setVisibility(View.VISIBLE);
                    break;
                }
                case MIDDLE:{
                    dividerMid.setVisibility(View.VISIBLE);
                    break;
                }
                case END:{
                    dividerMid.setVisibility(View.VISIBLE);
                    dividerEnd.setVisibility(View.VISIBLE);
                    break;
                }
            }
            // setCheckedNoEvent, from the SwitchButton library, changes the state without calling
            // the OnCheckedChangeListener, so binding a recycled row does not send a false
            // onSwitched to the listener.
            mSwitchButton.setCheckedNoEvent(item.isOpen());
            mTvTitle.setText(item.getTitle());
        }
    }
}
