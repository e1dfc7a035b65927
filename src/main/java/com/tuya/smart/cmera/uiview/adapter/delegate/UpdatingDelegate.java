/*
 * Adapter delegate that claims positions holding an UpdatingItem and shows a row with a title and
 * a progress bar filled to the item's progress. As with the other delegates, the raw overrides
 * cast the item list and forward to typed helpers. The holder is created from the updating-button
 * layout, and each bind writes both values from the item.
 */
package com.tuya.smart.cmera.uiview.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tuya.smart.cmera.uiview.R;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.UpdatingItem;

public class UpdatingDelegate extends AdapterDelegate {
    private LayoutInflater inflater;

    @Override
    protected boolean isForViewType(@NonNull Object items, int position) {
        return isUpdatingItem((List<IDisplayableItem>) items, position);
    }

    @Override
    protected void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List payloads) {
        // Payloads are not used, so each bind sets the title and progress anew.
        bindUpdatingItem((List<IDisplayableItem>) items, position, holder, (List<Object>) payloads);
    }

    public UpdatingDelegate(Context context) {
        inflater = LayoutInflater.from(context);
    }

    protected boolean isUpdatingItem(@NonNull List<IDisplayableItem> items, int position) {
        return (items.get(position) instanceof UpdatingItem);
    }

    protected void bindUpdatingItem(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((UpdatingItem) items.get(position));
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.camera_newui_recycle_item_updating_btn, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        ProgressBar mProgressBar;

        public ViewHolder(View view) {
            super(view);
            // Both child views are looked up once here, so binds don't search the layout again.
            mTvTitle = (TextView) view.findViewById(R.id.menu_list_title);
            mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }

        public void update(UpdatingItem item) {
            mTvTitle.setText(item.getTitle());
            // ProgressBar clamps the value to its range, so a progress outside it shows an empty
            // or full bar.
            mProgressBar.setProgress(item.getProgress());
        }
    }

}
