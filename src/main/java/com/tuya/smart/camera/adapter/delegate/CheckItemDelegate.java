/*
 * Binds a CheckItem to a list row with a title, a check mark image and three divider views, and
 * turns row clicks into check requests. The holder stores the bound item in update. A click then
 * calls OnItemOperateListener.onChecked with that item's id and the opposite of its current
 * checked value. The click does not change the item or the check mark itself; the row changes only
 * when update runs again with new item data.
 */
package com.tuya.smart.camera.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.OnItemOperateListener;
import com.tuya.smart.camera.adapter.item.CheckItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.calverex.smart.utils.ViewUtils;

public class CheckItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public CheckItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // instanceof also accepts subclasses of CheckItem.
        return items.get(position) instanceof CheckItem;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // The row layout must hold the divider, title and iv_checked ids that the holder looks up.
        return new ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_checkable, viewGroup, false), mOnItemOperateListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ((ViewHolder) viewHolder).update((CheckItem) items.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        OnItemOperateListener mOnItemOperateListener;
        View dividerStart;
        View dividerMid;
        View dividerEnd;
        TextView mTvTitle;
        ImageView mIvChecked;
        CheckItem mCheckItem;

        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            mOnItemOperateListener = listener;
            dividerStart = itemView.findViewById(R.id.menu_list_divider_start);
            dividerMid = itemView.findViewById(R.id.menu_list_divider_mid);
            dividerEnd = itemView.findViewById(R.id.menu_list_divider_end);
            mTvTitle = (TextView) itemView.findViewById(R.id.menu_list_title);
            mIvChecked = (ImageView) itemView.findViewById(R.id.iv_checked);
            // Example: an item with isChecked true sends onChecked(id, false); nothing is sent
            // before the first bind, while mCheckItem is still null.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemOperateListener != null
                            && mCheckItem != null) {
                        mOnItemOperateListener.onChecked(mCheckItem.getId(), !mCheckItem.isChecked());
                    }
                }
            });
        }

        public void update(CheckItem item) {
            mCheckItem = item;
            // Dividers are reset on each bind because holders are recycled; START shows the start
            // line, MIDDLE the middle line, and END the middle and end lines.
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
            }
            // The mark follows isChecked from the item, not the last click.
            if (item.isChecked()) {
                ViewUtils.show(mIvChecked);
            } else {
                ViewUtils.hide(mIvChecked);
            }
            mTvTitle.setText(item.getTitle());
        }
    }
}
