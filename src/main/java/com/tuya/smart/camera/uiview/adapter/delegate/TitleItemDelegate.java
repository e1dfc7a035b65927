/*
 * Renders TitleItem rows in a RecyclerView built from adapter delegates. isForViewType claims
 * positions holding a TitleItem, onCreateViewHolder inflates the title layout, and
 * onBindViewHolder hands the item to ViewHolder.update. The holder records the layout's own color,
 * line limit and ellipsize once, so update can switch between two styles chosen by the item's
 * theme and put the defaults back when a holder is reused.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.TitleItem;
import com.calverex.smart.camera.uiview.utils.DensityUtil;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.LayoutRes4;

public class TitleItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private LayoutInflater mInflater;
    public TitleItemDelegate(Context context) {
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = mInflater.inflate(LayoutRes4.camera_newui_recycle_item_title,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public boolean isForViewType(List<IDisplayableItem> dataSource, int position) {
        // The cast in onBindViewHolder relies on this check; a position holding any other item
        // type goes to another delegate.
        return dataSource.get(position) instanceof TitleItem;
    }

    @Override
    public void onBindViewHolder(List<IDisplayableItem> camNormalSettingItem, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        // Payloads are not used, so each bind redraws the whole title.
        TitleItem item = (TitleItem) camNormalSettingItem.get(position);
        ((ViewHolder) viewHolder).update(item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        private ColorStateList mDefaultColors;
        private int mDefaultMaxLines;
        private TextUtils.TruncateAt mDefaultEllipsize;

        /**
         * Styling works only when the inflated root is itself a TextView; otherwise tvTitle stays
         * null and update does nothing. The defaults are read here, before any update can change
         * them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            if(itemView instanceof TextView){
                tvTitle = (TextView) itemView;
                mDefaultColors = tvTitle.getTextColors();
                mDefaultMaxLines = tvTitle.getMaxLines();
                mDefaultEllipsize = tvTitle.getEllipsize();
            }

        }

        public void update(TitleItem item){
            if(tvTitle==null) return;
            tvTitle.setText(item.getTitle());
            // A fresh LayoutParams is built on each bind, full width and content height. Both
            // branches set color, size, line limit, ellipsize and margins, so nothing from a
            // previous theme survives on a recycled holder.
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Theme 1 restores the layout's text color, so a recycled holder does not keep the
            // grey from the other branch.
            if(item.getTheme()==1){
                tvTitle.setTextColor(mDefaultColors);
                tvTitle.setTextSize(15);
                // Theme 1 caps the title at three lines and ends longer text with an ellipsis; the
                // other branch restores the layout's settings for both.
                tvTitle.setMaxLines(3);
                tvTitle.setEllipsize(TextUtils.TruncateAt.END);
                // Theme 1 uses 16 on all four sides. setMargins takes left, top, right, bottom,
                // and each value goes through DensityUtil.dip2px.
                layoutParams.setMargins(DensityUtil.dip2px(16),DensityUtil.dip2px(16),DensityUtil.dip2px(16),DensityUtil.dip2px(16));
                tvTitle.setLayoutParams(layoutParams);
            }else {
                tvTitle.setTextColor(Color.parseColor("#989898"));
                tvTitle.setMaxLines(mDefaultMaxLines);
                tvTitle.setEllipsize(mDefaultEllipsize);
                // setTextSize with a plain number is in scaled pixels, so theme 1 gets 15sp and
                // every other theme 13sp.
                tvTitle.setTextSize(13);
                // Other themes keep 16 on the left and top but use 8 on the right and bottom.
                layoutParams.setMargins(DensityUtil.dip2px(16),DensityUtil.dip2px(16),DensityUtil.dip2px(8),DensityUtil.dip2px(8));
                tvTitle.setLayoutParams(layoutParams);
            }
        }
    }
}
