/*
 * Single-type list adapter that shows backup Wi-Fi names and reports which entry was tapped.
 * setItems replaces the adapter's own list and refreshes every row. Each bound row keeps its bean,
 * so a tap reports that entry to the listener if one is set.
 */
package com.tuya.smart.netpool.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.Ids;
import unnamed.Layouts;

public class BackupAdapter extends RecyclerView.Adapter<BackupAdapter.BackupViewHolder>{
    public List<BackupWifiBean> items = new ArrayList<>();

    public OnClickItemListener listener;

    /**
     * The elements are copied into the existing list rather than keeping the caller's list. A null
     * argument leaves the list empty, and every call triggers a full refresh.
     */
    public void setItems(List<BackupWifiBean> items){
        this.items.clear();
        if (null != items){
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BackupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BackupViewHolder(LayoutInflater.from(parent.getContext()).inflate(Layouts.net_pool_recyclerview_item_net,parent,false));
    }

    @Override
    public void onBindViewHolder(BackupViewHolder holder, int position) {
        // The bean is captured when the row is bound, while the listener is read when the row is
        // clicked, so a listener set after binding still receives taps.
        final BackupWifiBean bean = items.get(position);
        holder.textView.setText(bean.ssid);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (null != listener){
                    listener.onItemClick(bean);
                }
            }
        });
    }

    public void setOnClickItemListener(OnClickItemListener listener){
        this.listener = listener;
    }

    public static class BackupViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        /**
         * Holds the same view as the itemView inherited from RecyclerView.ViewHolder.
         */
        public View itemView;
        public BackupViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(Ids.tv_content);
            this.itemView = itemView;
        }
    }
    public interface OnClickItemListener{
        public void onItemClick(BackupWifiBean bean);
    }
}
