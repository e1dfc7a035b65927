/*
 * Shows a list of share channels, each with a label and a logo, and reports the tapped channel's
 * ShareType to a listener. The constructor copies the given items into the adapter's own list, so
 * later changes to the caller's list do not appear. Each bind attaches a fresh click listener to
 * the row, so a recycled holder always reports the item it currently shows.
 */
package com.tuya.smart.family.adapter;

import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.family.bean.ShareItemBean;
import com.calverex.smart.sharemanager.constant.ShareType;

import java.util.ArrayList;

import unnamed.AppResources2;

public class ShareWayAdapter extends RecyclerView.Adapter<ShareWayAdapter.ShareViewHolder> {

    private OnShareItemClickListener listener;
    /**
     * The initial capacity of 6 only presizes storage; it does not cap the number of items.
     */
    private ArrayList<ShareItemBean> shareItems = new ArrayList<>(6);

    public ShareWayAdapter(ArrayList<ShareItemBean> items, OnShareItemClickListener listener) {
        super();
        if (!shareItems.isEmpty()) {
            shareItems.clear();
        }
        // A null items argument makes addAll throw a NullPointerException.
        shareItems.addAll(items);
        this.listener = listener;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShareViewHolder(LayoutInflater.from(parent.getContext()).inflate(AppResources2.layout.family_share_way_list_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ShareViewHolder holder, int position) {
        holder.bind(shareItems.get(position));
    }

    @Override
    public int getItemCount() {
        return shareItems.size();
    }

    final class ShareViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView logoView;
        private TextView nameView;

        public ShareViewHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(AppResources2.id.iv_share_logo);
            nameView = itemView.findViewById(AppResources2.id.tv_share_name);
        }

        public void bind(final ShareItemBean item) {
            // The label is set from a string resource id, so stringId must name a valid string
            // resource.
            nameView.setText(item.getStringId());
            logoView.setBackgroundResource(item.getDrawableId());
            // Rebinding replaces the previous listener, and the click captures this bind's item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener, taps do nothing.
                    if (listener != null)
                        listener.onShareItemClick(item.getType());
                }
            });
        }
    }

    public interface OnShareItemClickListener {
        void onShareItemClick(ShareType type);
    }

}
