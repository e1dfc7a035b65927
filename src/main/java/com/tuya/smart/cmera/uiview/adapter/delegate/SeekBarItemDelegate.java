/*
 * Renders SeekBarItem rows as a single TouchSeekBar and reports user progress changes keyed by the
 * item. isForViewType claims SeekBarItem positions, and onCreateViewHolder inflates the seek-bar
 * layout and wires a progress listener once per holder. onBindViewHolder pushes the item's
 * progress into the bar through ViewHolder.update, which also records the item the listener
 * reports against.
 */
package com.tuya.smart.cmera.uiview.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.cmera.uiview.R;
import com.tuya.smart.cmera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.cmera.uiview.seekbar.TouchSeekBar;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.SeekBarItem;

public class SeekBarItemDelegate extends AdapterDelegate {
    private LayoutInflater inflater;
    private OnItemOperateListener listener;

    @Override
    protected boolean isForViewType(@NonNull Object itemObjects, int position) {
        return isSeekBarItem((List<IDisplayableItem>) itemObjects, position);
    }

    @Override
    protected void onBindViewHolder(@NonNull Object itemObjects, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        // Raw AdapterDelegate type: the data is cast from Object to the item list before binding.
        bindSeekBarItem((List<IDisplayableItem>) itemObjects, position, holder, payloads);
    }

    public SeekBarItemDelegate(Context context, OnItemOperateListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    protected boolean isSeekBarItem(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof SeekBarItem;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.camera_newui_recycle_item_seek_bar, parent, false), listener);
    }

    protected void bindSeekBarItem(@NonNull List<IDisplayableItem> items, int position,
                                   @NonNull RecyclerView.ViewHolder holder,
                                   @NonNull List<Object> payloads) {

        ((ViewHolder) holder).update((SeekBarItem) items.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TouchSeekBar mSeekBar;
        OnItemOperateListener mOnItemOperateListener;

        /**
         * Item of the latest bind; the listener reads its key at event time, so a recycled holder
         * reports under the key of the row it now shows.
         */
        SeekBarItem mItem;

        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            this.mOnItemOperateListener = listener;
            mSeekBar = (TouchSeekBar) itemView.findViewById(R.id.camera_ring_volume_seekBar);
            mSeekBar.setOnProgressChangedListener(new TouchSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(View view, int progress) {
                    // Progress is forwarded unchanged together with the bound item's key; the
                    // item's stored progress is not updated here.
                    mOnItemOperateListener.onProgressChanged(mItem.getKey(), progress);
                }
            });
        }

        public void update(SeekBarItem item) {
            this.mItem = item;
            // The item is stored before the progress is set, so any callback the bar raises during
            // setProgress already sees this row's key.
            mSeekBar.setProgress(item.getProgress());
        }
    }
}
