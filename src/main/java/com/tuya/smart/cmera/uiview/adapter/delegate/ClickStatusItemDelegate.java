/*
 * Renders list rows whose item is a ClickCheckItem as a title, a subtitle with an optional
 * trailing arrow, and a check icon, inside an AdapterDelegate-based RecyclerView adapter. The
 * adapter asks isForViewType which positions this delegate owns. It calls onCreateViewHolder to
 * inflate a row, and onBindViewHolder for each bind, which casts the item list and hands the row's
 * item to ViewHolder.update. The holder keeps the last bound item, so its two click listeners,
 * installed once at creation, report that item's key to the OnItemOperateListener.
 */
package com.tuya.smart.cmera.uiview.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.cmera.uiview.R;
import com.tuya.smart.cmera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.ClickCheckItem;
import com.calverex.smart.utils.ViewUtils;

public class ClickStatusItemDelegate extends AdapterDelegate {
    private Context context;
    private LayoutInflater inflater;
    private OnItemOperateListener listener;

    public ClickStatusItemDelegate(Context ctx, OnItemOperateListener listener) {
        context = ctx;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }


    /**
     * A pure type test on the row at position; position must lie inside items, since List.get
     * throws IndexOutOfBoundsException otherwise.
     */
    protected boolean isCheckClickItem(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof ClickCheckItem;
    }

    @Override
    protected boolean isForViewType(@NonNull Object itemObjects, int position) {
        // The delegate extends AdapterDelegate without a type argument, so the adapter's data
        // arrives as Object and is cast here to the item list; data of any other type fails with
        // ClassCastException.
        return isCheckClickItem((List<IDisplayableItem>) itemObjects, position);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row to parent;
        // parent is still passed so the layout's root layout params are resolved against it.
        return new ViewHolder(inflater.inflate(R.layout.camera_newui_recycle_item_checkable_clickable, parent, false), listener);
    }

    protected void bindCheckClickItem(@NonNull List<IDisplayableItem> items, int position,
                                      @NonNull RecyclerView.ViewHolder holder,
                                      @NonNull List<Object> payloads) {

        ((ViewHolder) holder).update(context, (ClickCheckItem) items.get(position));
    }


    @Override
    protected void onBindViewHolder(@NonNull Object itemObjects, int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List payloads) {
        bindCheckClickItem((List<IDisplayableItem>) itemObjects, position, holder, payloads);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvCheck;
        TextView mTvTitle;
        TextView mTvSubTitle;
        private OnItemOperateListener mOnItemOperateListener;

        /**
         * Item from the latest update call, null before the first bind, which is why both
         * listeners test it. Because holders are recycled, it refers to the row currently shown.
         */
        private ClickCheckItem mCheckClickItem;

        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            this.mOnItemOperateListener = listener;
            mIvCheck = (ImageView) itemView.findViewById(R.id.iv_checked);
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mTvSubTitle = itemView.findViewById(R.id.menu_list_sub_title);
            mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the icon only asks to turn the check on: nothing is sent when the
                    // state is ON or NONE, so a checked row is not unchecked from here, and the
                    // icon's look does not change until the item is rebound.
                    if (mCheckClickItem != null && mOnItemOperateListener != null && mCheckClickItem.getCheckState() == ClickCheckItem.CheckState.OFF)
                        mOnItemOperateListener.onChecked(mCheckClickItem.getKey(), true);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Row taps are forwarded only for items marked clickable; a tap on the icon
                    // goes to the icon's own listener above.
                    if (mCheckClickItem != null && mCheckClickItem.isClickable() && mOnItemOperateListener != null)
                        mOnItemOperateListener.onClick(mCheckClickItem.getKey());
                }
            });
        }

        public void update(Context context, ClickCheckItem item) {
            this.mCheckClickItem = item;
            // The arrow needs both flags; the else branch clears the drawable so a recycled holder
            // does not keep an arrow from an earlier item. Example: clickable true with
            // hasMoreArrow false gives no arrow.
            if (item.isClickable() && item.hasMoreArrow())
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getApplicationContext().getResources().getDrawable(R.drawable.camera_arrow_more), null);
            else
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // NONE hides the icon; ON and OFF both show it and differ only in the selected flag,
            // true for ON and false for OFF.
            switch (item.getCheckState()) {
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

            }
            mTvTitle.setText(item.getTitle());
            mTvSubTitle.setText(item.getSubTitle());
        }
    }
}
