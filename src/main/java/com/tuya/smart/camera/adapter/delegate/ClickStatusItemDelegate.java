/*
 * Renders CheckClickItem rows in a RecyclerView whose adapter picks a delegate per
 * IDisplayableItem. isForViewType claims positions holding a CheckClickItem, onCreateViewHolder
 * inflates the checkable, clickable row, and onBindViewHolder hands the item to ViewHolder.update.
 * The holder keeps the last bound item, and its two click listeners, attached once in the
 * constructor, read it at click time to report its id to the shared OnItemOperateListener. Tapping
 * the check icon can only ask for a check, while tapping the row reports a plain click, and only
 * for items marked clickable.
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
import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.syteno.stencil.app.StencilApp;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.calverex.smart.utils.ViewUtils;

public class ClickStatusItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private LayoutInflater mInflater;
    /**
     * Shared by every holder this delegate creates; it may be null, which the holder's click
     * handlers test before calling it.
     */
    private OnItemOperateListener mOnItemOperateListener;

    public ClickStatusItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        this.mOnItemOperateListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // The delegates manager offers each position to its registered delegates; returning true
        // here routes this position's creation and binding to this delegate.
        return items.get(position) instanceof CheckClickItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // The parent is passed so the layout parameters from the XML apply, with attachToRoot
        // false because RecyclerView attaches the row itself.
        return new ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_checkable_clickable,viewGroup,false),mOnItemOperateListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ((ViewHolder)viewHolder).update((CheckClickItem)items.get(position));
    }


    static class ViewHolder extends RecyclerView.ViewHolder{
        private OnItemOperateListener mOnItemOperateListener;
        /**
         * Replaced on every bind, so after recycling the listeners report the item now on screen;
         * it stays null until the first bind, which the null checks in both handlers cover.
         */
        private CheckClickItem mCheckClickItem;
        ImageView mIvCheck;
        TextView mTvTitle;
        TextView mTvSubTitle;
        View dividerStart;
        View dividerMid;
        View dividerEnd;
        public ViewHolder(View itemView,OnItemOperateListener listener) {
            super(itemView);
            this.mOnItemOperateListener = listener;
            dividerStart = itemView.findViewById(R.id.menu_list_divider_start);
            dividerMid = itemView.findViewById(R.id.menu_list_divider_mid);
            dividerEnd = itemView.findViewById(R.id.menu_list_divider_end);
            mIvCheck = (ImageView) itemView.findViewById(R.id.iv_checked);
            mTvTitle = (TextView) itemView.findViewById(R.id.menu_list_title);
            mTvSubTitle = (TextView) itemView.findViewById(R.id.menu_list_sub_title);
            mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // only an unchecked item can be checked by tapping it
                    if(mCheckClickItem != null && mOnItemOperateListener != null){
                        // Items already ON, or with status NONE, send nothing, so this tap can
                        // never uncheck an item.
                        if(mCheckClickItem.getCheckStatus() == CheckClickItem.CHECK_STATUS.OFF)
                            mOnItemOperateListener.onChecked(mCheckClickItem.getId(),true);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows whose item is not clickable swallow the tap without reporting anything.
                    if(mCheckClickItem != null && mCheckClickItem.isClickable() && mOnItemOperateListener != null){
                        mOnItemOperateListener.onClick(mCheckClickItem.getId());
                    }
                }
            });
        }

        /**
         * All three dividers are reset to GONE first because a recycled holder may still show a
         * divider from its last item; then one branch turns on the right ones, for example END
         * shows both the middle and end dividers, and any other locate value leaves all three
         * hidden.
         */
        public void update(CheckClickItem item){
            mCheckClickItem = item;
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
            // The arrow needs both flags; a clickable item with showArrow false gets none.
            if(item.isClickable() && item.isShowArrow()){
                // The drawable is loaded through the application context held by StencilApp, not
                // through the item view's own context.
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null,null,StencilApp.context.getResources().getDrawable(R.drawable.arrow_more),null);
            }else{
                // Clearing the drawables explicitly stops a recycled view from keeping the arrow
                // of an earlier item.
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
            // NONE hides the check icon entirely; ON and OFF both show it and differ only in the
            // view's selected flag.
            switch (item.getCheckStatus()){
                case NONE:{
                    ViewUtils.hide(mIvCheck);
                    break;
                }
                case ON:{
                    ViewUtils.show(mIvCheck);
                    mIvCheck.setSelected(true);
                    break;
                }
                case OFF:{
                    ViewUtils.show(mIvCheck);
                    mIvCheck.setSelected(false);
                    break;
                }
            }
            mTvTitle.setText(item.getTitle());
            mTvSubTitle.setText(item.getSubTitle());
        }
    }
}
