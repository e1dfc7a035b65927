/*
 * Renders each SeekBarWithTitleItem as a CameraSeekBarWithTitleLayout showing a title, a bounded
 * and stepped bar, and a text label for the current value. The label is computed the same way in
 * update and in both seek callbacks. If the item has a values list and the progress is a valid
 * index into it, the label is that entry. Otherwise it is the number followed by the item's unit,
 * which update caches in mUnit. Only the onSeekProgressListener callback reports the item id and
 * progress to the OnItemOperateListener. The other callback only refreshes the label while the bar
 * moves.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.tuya.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.AttrRes;
import unnamed.CameraViewIds;
import unnamed.LayoutRes4;

public class SeekBarWithTitleItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public SeekBarWithTitleItemDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = onItemOperateListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = mInflater.inflate(LayoutRes4.camera_newui_recycle_item_seek_bar_with_title, viewGroup, false);

        ViewHolder holder = new ViewHolder(view, mOnItemOperateListener);

        return holder;
    }

    @Override
    public boolean isForViewType(List<IDisplayableItem> items, int pos) {
        // Uses instanceof; the cast in onBindViewHolder depends on this delegate having been
        // chosen by this check.
        if (items.get(pos) instanceof SeekBarWithTitleItem)
            return true;
        return false;
    }

    @Override
    public void onBindViewHolder(List<IDisplayableItem> items, int pos, RecyclerView.ViewHolder holder, List<Object> payloads) {
        IDisplayableItem item = items.get(pos);
        ((ViewHolder) holder).update((SeekBarWithTitleItem) item);

    }


    /**
     * Holds the item last passed to update and the unit suffix, and both seek callbacks read them
     * when they fire.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CameraSeekBarWithTitleLayout mSeekBar;
        public SeekBarWithTitleItem mItem;
        public OnItemOperateListener mOnItemOperateListener;
        /**
         * Starts empty, so a callback fired before the first update shows a bare number.
         */
        public String mUnit = "";

        public ViewHolder(View itemView, OnItemOperateListener onItemOperateListener) {
            super(itemView);

            mOnItemOperateListener = onItemOperateListener;

            mSeekBar = itemView.findViewById(CameraViewIds.camera_seekbar_with_title);
            mSeekBar.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {
                @Override
                public void onSeekProgress(View seekBar, int progress) {
                    // Label rule, e.g. values ["Low","Mid","High"] with progress 1 shows "Mid",
                    // while progress 5 falls outside the list and shows "5" plus mUnit, such as
                    // "5%".
                    String tempShow = progress + mUnit;
                    if (mItem != null && mItem.getValues() != null && mItem.getValues().size() > 0
                            && progress >= 0 && progress < mItem.getValues().size()) {
                        tempShow = mItem.getValues().get(progress);
                    }
                    mSeekBar.setShowProgress(tempShow);
                }

                @Override
                public void onSeekProgressListener(View seekBar, int progress) {
                    String tempShow = progress + mUnit;
                    if (mItem != null && mItem.getValues() != null && mItem.getValues().size() > 0
                            && progress >= 0 && progress < mItem.getValues().size()) {
                        tempShow = mItem.getValues().get(progress);
                    }
                    mSeekBar.setShowProgress(tempShow);
                    if (mItem != null) {
                        ViewHolder.this.mOnItemOperateListener.onProgressChanged(mItem.getId(), progress);
                    }
                }
            });

            // Reads a color from the current theme for the title. Any exception is only printed,
            // and the layout keeps its default title color.
            try {
                TypedValue outValue = new TypedValue();
                itemView.getContext().getTheme().resolveAttribute(AttrRes.camera_panelmore_item_title_text_color, outValue, true);
                mSeekBar.setTitleColor(outValue.data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void update(SeekBarWithTitleItem item) {
            this.mItem = item;
            int progress = item.getProgress();
            // Limit and step are applied before setProgress, so the progress is placed within this
            // item's range and step grid instead of a recycled holder's old settings.
            mSeekBar.setTitle(mItem.getTitle());
            mSeekBar.setProgressLimit(mItem.getMin(), mItem.getMax());
            mSeekBar.setProgressStep(mItem.getStep());
            mSeekBar.setProgress(progress);
            // mUnit is updated here so the seek callbacks use this item's unit; a null or empty
            // unit becomes "".
            mUnit = TextUtils.isEmpty(mItem.getUnit()) ? "" : mItem.getUnit();
            String tempShow = progress + mUnit;
            // Same choice as in the callbacks: a values entry is used only for a non-empty list
            // with 0 <= progress < size, and otherwise the label is progress plus unit.
            if (mItem.getValues() != null && mItem.getValues().size() > 0
                    && progress >= 0 && progress < mItem.getValues().size()) {
                tempShow = mItem.getValues().get(progress);
            }
            mSeekBar.setShowProgress(tempShow);

        }

    }

}
