/*
 * Renders each SeekBarItem in a List<IDisplayableItem> as one TouchSeekBar row in a RecyclerView
 * adapter built on AdapterDelegates. The adapter asks isForViewType for each position. It then
 * inflates a row through onCreateViewHolder, and onBindViewHolder hands the cast item to the
 * holder's update. The holder remembers the last item bound to it. When the bar reports a changed
 * progress, that item's id and the new value go to the OnItemOperateListener given to the
 * delegate's constructor.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarItem;
import com.tuya.smart.camera.uiview.seekbar.TouchSeekBar;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.CameraViewIds;
import unnamed.LayoutRes4;

public class SeekBarItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    /**
     * Set once in the constructor and reused for every row this delegate inflates.
     */
    private LayoutInflater mInflater;
    /**
     * The same listener instance is passed into every ViewHolder this delegate creates, so all
     * seek bar rows report to one place.
     */
    private OnItemOperateListener mOnItemOperateListener;

    public SeekBarItemDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = onItemOperateListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = mInflater.inflate(LayoutRes4.camera_newui_recycle_item_seek_bar, viewGroup, false);

        ViewHolder holder = new ViewHolder(view, mOnItemOperateListener);

        return holder;
    }

    @Override
    public boolean isForViewType(List<IDisplayableItem> items, int pos) {
        // An instanceof test means subclasses of SeekBarItem also match, and the unchecked cast in
        // onBindViewHolder depends on this check having chosen this delegate.
        if (items.get(pos) instanceof SeekBarItem)
            return true;
        return false;
    }

    @Override
    public void onBindViewHolder(List<IDisplayableItem> items, int pos, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // payloads are ignored, so every bind, partial or not, re-applies the whole item.
        IDisplayableItem item = items.get(pos);
        ((ViewHolder) holder).update((SeekBarItem) item);

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TouchSeekBar mSeekBar;
        public SeekBarItem mItem;
        public OnItemOperateListener mOnItemOperateListener;

        public ViewHolder(View itemView, OnItemOperateListener onItemOperateListener) {
            super(itemView);

            mOnItemOperateListener = onItemOperateListener;

            mSeekBar = itemView.findViewById(CameraViewIds.camera_ring_volume_seekBar);
            // The listener is attached once per holder but reads mItem only when it fires, so a
            // recycled holder reports the item it is bound to at that moment.
            mSeekBar.setOnProgressChangedListener(new TouchSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(View seekBar, int progress) {
                    // Reports the id of the item last passed to update, together with the bar's
                    // final progress value.
                    ViewHolder.this.mOnItemOperateListener.onProgressChanged(mItem.getId(), progress);
                }

                @Override
                public void onProgress(View seekBar, int progress) {
                    
                }
            });
        }

        public void update(SeekBarItem item) {
            mItem = item;
            // Only the progress is applied here; the bar's range is never set by this delegate.
            mSeekBar.setProgress(item.getProgress());
        }

    }

}
