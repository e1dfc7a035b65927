/*
 * Renders SeekBarItem rows as a TouchSeekBar and reports the user's changes to the
 * OnItemOperateListener. The delegate claims SeekBarItem positions, inflates the seek bar layout
 * and binds by passing the item to ViewHolder.update. The holder attaches one progress listener
 * when it is built, and that listener reads whichever item was last bound to send that item's id
 * together with the new progress.
 */
package com.tuya.smart.camera.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.OnItemOperateListener;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.SeekBarItem;
import com.tuya.smart.camera.widget.seekbar.TouchSeekBar;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

public class SeekBarItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public SeekBarItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        this.mOnItemOperateListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // A true result routes this position to this delegate for both creation and binding.
        return items.get(position) instanceof SeekBarItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_seek_bar,viewGroup,false),mOnItemOperateListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ((ViewHolder)viewHolder).update((SeekBarItem)items.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        OnItemOperateListener mOnItemOperateListener;
        /**
         * Set by update and read by the listener at event time, so a recycled holder reports the
         * id of the item it currently shows.
         */
        SeekBarItem mItem;
        TouchSeekBar mSeekBar;
        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            this.mOnItemOperateListener = listener;
            mSeekBar = (TouchSeekBar)itemView.findViewById(R.id.camera_ring_volume_seekBar);
            mSeekBar.setOnProgressChangedListener(new TouchSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(View view, int currentProgress) {
                    // Every progress step is logged under the tag onProgressChanged.
                    L.d("onProgressChanged","progress " + currentProgress);
                    // Each callback is forwarded at once, so the listener receives every
                    // intermediate value while the bar is being dragged.
                    mOnItemOperateListener.onProgressChanged(mItem.getId(),currentProgress);
                }
            });

        }

        public void update(SeekBarItem item){
            this.mItem = item;
            // The bar takes its position from the item on each bind, so a recycled row shows the
            // new item's value.
            mSeekBar.setProgress(item.getProgress());
        }
    }
}
