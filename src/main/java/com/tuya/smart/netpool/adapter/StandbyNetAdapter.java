/*
 * Builds a list that starts with the device's current network when one is known, continues with
 * the backup networks and ends with an add row. items holds the network rows, and getItemCount
 * adds one more for the add row. getItemViewType maps each position to one of three row kinds,
 * which onCreateViewHolder and onBindViewHolder switch on. setItems rebuilds items with
 * currentWifi first, so a current network set earlier is kept when the backup list arrives.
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

public class StandbyNetAdapter extends RecyclerView.Adapter {
    public List<BackupWifiBean> items = new ArrayList<>();
    public BackupWifiBean currentWifi;
    public onClickAddListener listener;

    /**
     * Example: with currentWifi A and backups [B, C], items becomes [A, B, C]. A null backup list
     * leaves only A, or nothing when there is no current network.
     */
    public void setItems(List<BackupWifiBean> items) {
        this.items.clear();
        if (null != currentWifi) {
            this.items.add(currentWifi);
        }
        if (null != items) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setCurrentWifi(BackupWifiBean currentWifi) {
        this.currentWifi = currentWifi;
        // Inserts at index 0 of the list as it stands, without rebuilding it. A later setItems
        // call rebuilds the list from currentWifi.
        items.add(0, currentWifi);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra row is the add item at the end, so an empty list still yields one row.
        return (items != null) ? (items.size() + 1) : 1;
    }

    // 0: current wifi, 1: backup wifi, 2: add item
    @Override
    public int getItemViewType(int position) {
        // Example with current A and backups B and C (items size 3, count 4): position 0 is type
        // 0, positions 1 and 2 are type 1, and position 3 is type 2. Without a current network,
        // position 0 is a backup row. An empty list makes the add item the only row.
        if (items == null) {
            return 2;
        } else if (items.size() == 0) {
            return 2;
        } else if (position == 0 && currentWifi != null) {
            return 0;
        } else if (position < items.size()) {
            return 1;
        } else {
            return 2;
        }
    }

    public void setOnClickAddListener(onClickAddListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            // Current and backup rows use the same holder and differ only in whether the tip label
            // is visible.
            case 0: {
                String wifiName = items.get(position).ssid;
                WifiViewHolder wifiViewHolder = (WifiViewHolder) holder;
                wifiViewHolder.ssidView.setText(wifiName);
                ((WifiViewHolder) holder).tipView.setVisibility(View.VISIBLE);
                break;
            }
            case 1:{
                String wifiName = items.get(position).ssid;
                WifiViewHolder wifiViewHolder = (WifiViewHolder) holder;
                wifiViewHolder.ssidView.setText(wifiName);
                ((WifiViewHolder) holder).tipView.setVisibility(View.GONE);
                break;
            }
            case 2:{
                AddViewHolder addViewHolder = (AddViewHolder) holder;
                // The click listener is replaced on every bind and reads the adapter's listener at
                // click time.
                addViewHolder.addTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        if (null != listener){
                            listener.onAddClick();
                        }
                    }
                });
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                // Types 0 and 1 inflate the same layout.
                return new WifiViewHolder(LayoutInflater.from(parent.getContext()).inflate(Layouts.net_pool_recyclerview_item_standby_net, parent, false));
            case 1:
                return new WifiViewHolder(LayoutInflater.from(parent.getContext()).inflate(Layouts.net_pool_recyclerview_item_standby_net, parent, false));
            case 2:
                return new AddViewHolder(LayoutInflater.from(parent.getContext()).inflate(Layouts.net_pool_recyclerview_item_standby_add, parent, false));
        }
        return null;
    }

    public static class WifiViewHolder extends RecyclerView.ViewHolder {
        public TextView ssidView;
        public TextView tipView;

        public WifiViewHolder(View itemView) {
            super(itemView);
            ssidView = itemView.findViewById(Ids.tv_ssid);
            tipView = itemView.findViewById(Ids.tv_tip);
        }
    }

    public static class AddViewHolder extends RecyclerView.ViewHolder {
        public TextView addTextView;

        public AddViewHolder(View itemView) {
            super(itemView);
            addTextView = itemView.findViewById(Ids.tv_add);
        }
    }

    public interface onClickAddListener {
        public void onAddClick();
    }

}
