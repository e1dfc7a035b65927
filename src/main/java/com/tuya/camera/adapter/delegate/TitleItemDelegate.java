/*
 * Shows each TitleItem as a single text row whose inflated root view is itself the TextView.
 */
package com.tuya.camera.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.camera.R;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.TitleItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

public class TitleItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;

    public TitleItemDelegate(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof TitleItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(mInflater.inflate(R.layout.item_title, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((TitleItem) items.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast needs the root of item_title to be a TextView; any other root type fails
            // with a ClassCastException when the holder is created, before any binding.
            tvTitle = (TextView) itemView;
        }

        /**
         * Only the text changes on each bind; all styling comes from the layout.
         */
        public void update(TitleItem titleItem) {

            tvTitle.setText(titleItem.getTitle());

        }

    }

}
