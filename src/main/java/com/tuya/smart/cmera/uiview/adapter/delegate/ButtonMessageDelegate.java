/*
 * Renders ButtonMessageItem rows with a title, a subtitle with an optional trailing arrow, and a
 * status view whose icon follows the item's check status. There are two click targets. Tapping the
 * status view reports onChecked(key, true) only while the status is OFF. Tapping the row reports
 * onClick(key) only when the item is clickable. The Context passed to the constructor is kept so
 * binding can load the arrow drawable.
 */
package com.tuya.smart.cmera.uiview.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.cmera.uiview.R;
import com.tuya.smart.cmera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.ButtonMessageItem;
import unnamed.StatusIconUtil;

public class ButtonMessageDelegate extends AdapterDelegate {

    private LayoutInflater inflater;
    private OnItemOperateListener listener;
    /**
     * Kept only so that bindButtonMessageItem can hand it to ViewHolder.update for loading the
     * arrow drawable.
     */
    private Context context;

    public ButtonMessageDelegate( Context context,OnItemOperateListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull Object items, int position) {
        return isButtonMessageItem((List) items, position);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.camera_newui_recycle_item_message_clickable, parent, false), listener);
    }

    @Override
    protected void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindButtonMessageItem((List) items, position, holder, payloads);
    }

    protected boolean isButtonMessageItem(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof ButtonMessageItem;
    }

    protected void bindButtonMessageItem(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update(context, (ButtonMessageItem) items.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Despite its name, the status view is a TextView, found by the id menu_tv_status.
         */
        TextView mIvCheck;
        TextView mTvTitle;
        TextView mTvSubTitle;
        private ButtonMessageItem mbtnMessageitem;
        private OnItemOperateListener mOnItemOperateListener;

        public ViewHolder(View itemView, OnItemOperateListener onItemOperateListener) {
            super(itemView);
            mOnItemOperateListener = onItemOperateListener;
            mIvCheck = (TextView) itemView.findViewById(R.id.menu_tv_status);
            mTvTitle = (TextView) itemView.findViewById(R.id.menu_list_title);
            mTvSubTitle = (TextView) itemView.findViewById(R.id.menu_list_sub_title);
            mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the OFF status reacts, and it always reports true, so this control can
                    // request switching on but never switching off. Taps while ON or NONE are
                    // ignored.
                    if (mbtnMessageitem != null && mOnItemOperateListener != null && mbtnMessageitem.getCheckStatus() == ButtonMessageItem.CheckStatus.OFF) {
                        mOnItemOperateListener.onChecked(mbtnMessageitem.getKey(), true);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole row reports a click only for clickable items, and any bound item
                    // with isClickable() false swallows row taps.
                    if (mbtnMessageitem != null && mbtnMessageitem.isClickable() && mOnItemOperateListener != null) {
                        mOnItemOperateListener.onClick(mbtnMessageitem.getKey());
                    }
                }
            });
        }

        public void update(Context context,ButtonMessageItem item) {
            mbtnMessageitem = item;
            // The arrow appears only when the item is both clickable and has an arrow. The else
            // branch clears it explicitly, because a recycled holder may still show the arrow from
            // an earlier item.
            if (item.isClickable() && item.hasArrow()) {
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getApplicationContext().getResources().
                        getDrawable(R.drawable.camera_arrow_more), null);
            } else {
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // NONE resets the status icon, ON shows it and marks the view selected, and OFF hides
            // it. These are the only states that make the status tap active.
            switch (item.getCheckStatus()) {
                case NONE:
                    StatusIconUtil.resetIcon(mIvCheck);
                    break;
                case ON:
                    StatusIconUtil.showIcon(mIvCheck);
                    mIvCheck.setSelected(true);
                    break;
                case OFF:
                    StatusIconUtil.hideIcon(mIvCheck);
                    break;
            }

            // The title and subtitle are rebound on every update, so recycled rows never keep
            // stale text.
            mTvTitle.setText(item.getTitle());
            mTvSubTitle.setText(item.getSubTitle());
        }
    }

}
