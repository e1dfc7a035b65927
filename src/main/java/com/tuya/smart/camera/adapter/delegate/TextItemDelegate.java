/*
 * Renders TextItem rows as a tappable text button and reports taps to the OnItemOperateListener.
 * The delegate claims TextItem positions, inflates the text layout and binds through
 * ViewHolder.update, which stores the item and shows its button text. A click listener attached
 * once in the constructor reports the stored item's id.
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
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.TextItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

public class TextItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public TextItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        this.mOnItemOperateListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // A true result routes this position to this delegate for creation and binding.
        return items.get(position) instanceof TextItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // The inflated layout's root view must itself be a TextView, because the holder casts it
        // directly.
        return new ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_text,viewGroup,false),mOnItemOperateListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ((ViewHolder)viewHolder).update((TextItem) items.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        OnItemOperateListener mListener;
        TextView tvButton;
        /**
         * Set on each bind; the click handler reads it when tapped, so a recycled holder reports
         * the id of the item it now shows.
         */
        TextItem curItem;
        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            mListener = listener;
            // The whole row is the TextView, so the row's click area and the button are the same
            // view.
            tvButton = (TextView)itemView;
            tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes taps do nothing.
                    if(mListener != null){
                        mListener.onClick(curItem.getId());
                    }
                }
            });
        }

        public void update(TextItem titleItem){
            curItem = titleItem;
            // The row shows getBtText, not a title field.
            tvButton.setText(titleItem.getBtText());
        }
    }
}
