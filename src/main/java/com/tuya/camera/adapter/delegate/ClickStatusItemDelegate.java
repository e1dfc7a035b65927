/*
 * Binds each CheckClickItem row to a layout with a title, a subtitle, a check image and three
 * dividers, and reports taps to an OnItemOperateListener. The adapter calls isForViewType to route
 * a position here. onCreateViewHolder inflates the row and sets its click handlers once, and
 * onBindViewHolder passes the item to ViewHolder.update, which stores it and redraws the row. The
 * click handlers read the item stored by the latest update, so taps before the first bind do
 * nothing.
 */
package com.tuya.camera.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.camera.R;
import com.tuya.smart.camera.adapter.OnItemOperateListener;
import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.syteno.stencil.app.StencilApp;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.calverex.smart.utils.ViewUtils;

public class ClickStatusItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public ClickStatusItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Routing is by runtime type only, so any subclass of CheckClickItem is also handled here.
        return items.get(position) instanceof CheckClickItem;
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

        ((ViewHolder) holder).update((CheckClickItem) items.get(position));

    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the parent
        // still supplies the layout params.
        return new ViewHolder(mInflater.inflate(R.layout.item_checkable_clickable, viewGroup, false), mOnItemOperateListener);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Item from the most recent update; it stays null until the first bind, and both click
         * handlers check for that.
         */
        private CheckClickItem mCheckClickItem;

        private OnItemOperateListener mOnItemOperateListener;

        View dividerStart;
        View dividerMid;
        View dividerEnd;

        ImageView mIvCheck;

        TextView mTvTitle;
        TextView mTvSubTitle;

        public ViewHolder(View itemView, OnItemOperateListener listener) {

            super(itemView);

            mOnItemOperateListener = listener;

            dividerStart = itemView.findViewById(R.id.menu_list_divider_start);
            dividerMid = itemView.findViewById(R.id.menu_list_divider_mid);
            dividerEnd = itemView.findViewById(R.id.menu_list_divider_end);

            mIvCheck = (ImageView) itemView.findViewById(R.id.iv_checked);
            mTvTitle = (TextView) itemView.findViewById(R.id.menu_list_title);
            mTvSubTitle = (TextView) itemView.findViewById(R.id.menu_list_sub_title);

            mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check image only ever reports turning on: an OFF item calls
                    // onChecked(id, true), while an ON item or one with no check status makes no
                    // call. The image is not changed here, so its selected state moves only when
                    // the row is bound again with a new status.
                    if (mCheckClickItem != null && mOnItemOperateListener != null) {
                        if (mCheckClickItem.getCheckStatus() == CheckClickItem.CHECK_STATUS.OFF) {
                            mOnItemOperateListener.onChecked(mCheckClickItem.getId(), true);
                        }
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A row tap reaches onClick only when the item is clickable, so rows that are
                    // not clickable do nothing even though every row has the listener.
                    if (mCheckClickItem != null && mCheckClickItem.isClickable()
                            && mOnItemOperateListener != null) {

                        mOnItemOperateListener.onClick(mCheckClickItem.getId());
                    }

                }
            });

        }

        public void update(CheckClickItem item) {

            this.mCheckClickItem = item;

            // Rows are recycled, so all dividers are hidden first; without this, dividers from an
            // item bound earlier would stay visible.
            dividerStart.setVisibility(View.GONE);
            dividerMid.setVisibility(View.GONE);
            dividerEnd.setVisibility(View.GONE);

            // START shows only the start divider, MIDDLE only the middle one, and END shows both
            // the middle and end dividers; any other value leaves all three hidden.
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

            // The trailing arrow needs both flags. Otherwise the drawables are cleared, so a
            // recycled row loses any arrow it showed before.
            if (item.isClickable() && item.isShowArrow()) {

                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, StencilApp.context.getResources().getDrawable(R.drawable.arrow_more), null);
            } else {
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // NONE hides the check image; ON and OFF both show it and differ only in its selected
            // state.
            switch (item.getCheckStatus()) {
                case NONE:
                    ViewUtils.hide(mIvCheck);
                    break;
                case ON:
                    ViewUtils.show(mIvCheck);
                    mIvCheck.setSelected(true);
                    break;
                case OFF:
                    ViewUtils.show(mIvCheck);
                    mIvCheck.setSelected(false);
                    break;
                default:
                    break;
            }

            mTvTitle.setText(item.getTitle());

            mTvSubTitle.setText(item.getSubTitle());


        }

    }

}
