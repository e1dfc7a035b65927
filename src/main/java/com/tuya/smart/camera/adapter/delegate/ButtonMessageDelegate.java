/*
 * Binds a ButtonMessageItem to a list row with a title, a subtitle, a status view and three
 * divider views. Each bind resets the dividers and shows those that match the item's position in
 * its group. It also adds or removes an arrow after the subtitle and sets the status view from the
 * item's check status. Row clicks and status-view clicks both go to one OnItemOperateListener and
 * read the item bound most recently.
 */
package com.tuya.smart.camera.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.OnItemOperateListener;
import com.tuya.smart.camera.adapter.item.ButtonMessageItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.syteno.stencil.app.StencilApp;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.calverex.smart.utils.ViewUtils;

/**
 * 占一行消息，文字后可带箭头，可点击。
 */
public class ButtonMessageDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public ButtonMessageDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof ButtonMessageItem;
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ((ViewHolder) viewHolder).update((ButtonMessageItem) items.get(position));
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // The row layout must contain the divider, title, subtitle and status view ids that the
        // holder looks up.
        return new ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_message_clickable, viewGroup, false), mOnItemOperateListener);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvSubTitle;
        /**
         * A TextView despite its name; it shows the check status and has its own click listener.
         */
        TextView mIvCheck;
        TextView mTvTitle;
        View dividerStart;
        View dividerMid;
        View dividerEnd;
        private OnItemOperateListener mOnItemOperateListener;
        private ButtonMessageItem mbtnMessageitem;

        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            mOnItemOperateListener = listener;
            dividerStart = itemView.findViewById(R.id.menu_list_divider_start);
            dividerMid = itemView.findViewById(R.id.menu_list_divider_mid);
            dividerEnd = itemView.findViewById(R.id.menu_list_divider_end);
            mIvCheck = (TextView) itemView.findViewById(R.id.menu_tv_status);
            mTvTitle = (TextView) itemView.findViewById(R.id.menu_list_title);
            mTvSubTitle = (TextView) itemView.findViewById(R.id.menu_list_sub_title);


            // Reports only a switch to on: onChecked is called with true, and only while the bound
            // item's status is OFF; ON and NONE produce no callback.
            mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mbtnMessageitem != null && mOnItemOperateListener != null
                            && mbtnMessageitem.getCheckStatus() == ButtonMessageItem.CHECK_STATUS.OFF) {
                        mOnItemOperateListener.onChecked(mbtnMessageitem.getId(), true);
                    }
                }
            });

            // Row clicks are reported only when the item is clickable; a row that is not clickable
            // still receives the touch but does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mbtnMessageitem != null
                            && mbtnMessageitem.isClickable()
                            && mOnItemOperateListener != null) {
                        mOnItemOperateListener.onClick(mbtnMessageitem.getId());
                    }

                }
            });
        }

        public void update(ButtonMessageItem item) {
            mbtnMessageitem = item;
            // All dividers are hidden first, so a recycled row never keeps lines from its previous
            // item; then START shows the start line, MIDDLE the middle line, and END both the
            // middle and end lines.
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

            // The arrow needs both flags, so a clickable item with isShowArrow false gets no
            // arrow; the else branch removes a drawable left from an earlier bind.
            if (item.isClickable() && item.isShowArrow()) {
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        StencilApp.context.getResources().getDrawable(R.drawable.arrow_more), null);
            } else {
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // Only ON sets the selected state; NONE and OFF pass the view to ViewUtils.clear and
            // ViewUtils.hide without changing it.
            switch (item.getCheckStatus()) {
                case NONE:
                    ViewUtils.clear(mIvCheck);
                    break;
                case ON:
                    ViewUtils.show((View) mIvCheck);
                    mIvCheck.setSelected(true);
                    break;

                case OFF:
                    ViewUtils.hide(mIvCheck);
                    break;
            }
            mTvTitle.setText(item.getTitle());
            mTvSubTitle.setText(item.getSubTitle());
        }
    }


}
