/*
 * Renders each SeekBarSubItem as a TouchSeekBar row whose range comes from the item. It uses the
 * same AdapterDelegates flow as the plain seek bar row: isForViewType picks the position,
 * onCreateViewHolder inflates the sub-row layout, and onBindViewHolder passes the cast item to
 * update. Each holder keeps its last bound item, and the bar's progress callback sends that item's
 * id and the new value to the OnItemOperateListener from the constructor.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarSubItem;
import com.tuya.smart.camera.uiview.seekbar.TouchSeekBar;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.CameraViewIds;
import unnamed.LayoutRes4;

public class SeekBarSubItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;
    /**
     * Shared by all holders this delegate creates; each holder keeps its own reference to it.
     */
    private OnItemOperateListener mOnItemOperateListener;

    public SeekBarSubItemDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = onItemOperateListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = mInflater.inflate(LayoutRes4.camera_newui_recycle_item_seek_bar_sub, viewGroup, false);

        ViewHolder holder = new ViewHolder(view, mOnItemOperateListener);

        return holder;
    }

    @Override
    public boolean isForViewType(List<IDisplayableItem> items, int pos) {
        // Matching uses instanceof, and the cast in onBindViewHolder relies on this check having
        // routed the position here.
        if (items.get(pos) instanceof SeekBarSubItem)
            return true;
        return false;
    }

    @Override
    public void onBindViewHolder(List<IDisplayableItem> items, int pos, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // payloads are not consulted; a bind always re-applies range and progress in full.
        IDisplayableItem item = items.get(pos);
        ((ViewHolder) holder).update((SeekBarSubItem) item);

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TouchSeekBar mSeekBar;
        public SeekBarSubItem mItem;
        public OnItemOperateListener mOnItemOperateListener;

        public ViewHolder(View itemView, OnItemOperateListener onItemOperateListener) {
            super(itemView);

            mOnItemOperateListener = onItemOperateListener;

            mSeekBar = itemView.findViewById(CameraViewIds.camera_ring_volume_seekBar);
            // Registered once per holder; mItem is read at callback time, so after recycling the
            // id sent belongs to the currently bound item.
            mSeekBar.setOnProgressChangedListener(new TouchSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(View seekBar, int progress) {
                    ViewHolder.this.mOnItemOperateListener.onProgressChanged(mItem.getId(), progress);
                }

                @Override
                public void onProgress(View seekBar, int progress) {

                }
            });
        }

        public void update(SeekBarSubItem item) {
            mItem = item;
            // Range is set before progress, so the progress is applied against this item's bounds
            // rather than the bounds a recycled holder kept from its previous item.
            mSeekBar.setProgressMax(mItem.getMax());
            mSeekBar.setProgressMin(mItem.getMin());
            // For example, an item with min 0, max 10 and progress 7 leaves the bar at 7 of 0..10.
            mSeekBar.setProgress(item.getProgress());
        }

    }

}
