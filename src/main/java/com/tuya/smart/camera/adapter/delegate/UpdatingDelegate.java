/*
 * Renders UpdatingItem rows, each with a title, a progress bar and dividers set by the row's place
 * in its group. The delegate claims UpdatingItem positions, inflates the updating layout and
 * passes the item to ViewHolder.update. The rows are display-only: the holder attaches no
 * listeners and keeps no reference to the item, so a new progress value appears only when the row
 * is bound again.
 */
package com.tuya.smart.camera.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.UpdatingItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

public class UpdatingDelegate extends AdapterDelegate <List<IDisplayableItem>>{
    private LayoutInflater mInflater;

    public UpdatingDelegate(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // A true result routes this position to this delegate for creation and binding.
        return items.get(position) instanceof UpdatingItem;
    }


    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ((ViewHolder)viewHolder).update((UpdatingItem) items.get(position));
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // The parent supplies layout parameters, and attachToRoot stays false so RecyclerView can
        // attach the row itself.
        return new ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_updating_btn,viewGroup, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        View dividerStart;
        View dividerMid;
        View dividerEnd;
        TextView mTvTitle;
        ProgressBar mProgressBar;
        public ViewHolder(View itemView) {
            super(itemView);
            dividerStart = itemView.findViewById(R.id.menu_list_divider_start);
            dividerMid = itemView.findViewById(R.id.menu_list_divider_mid);
            dividerEnd = itemView.findViewById(R.id.menu_list_divider_end);
            mTvTitle = (TextView)itemView.findViewById(R.id.menu_list_title);
            // Views are looked up once here, and update only sets their state.
            mProgressBar = (ProgressBar)itemView.findViewById(R.id.progressBar1);
        }

        /**
         * The dividers are reset to GONE before the switch because a recycled holder may still
         * show its previous item's dividers; for example MIDDLE shows only the middle divider, and
         * an unmatched locate leaves none.
         */
        public void update(UpdatingItem item){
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
            mTvTitle.setText(item.getTitle());
            // ProgressBar clamps the value to its range, so for example a negative progress shows
            // as empty rather than failing.
            mProgressBar.setProgress(item.getProgress());
        }
    }
}
