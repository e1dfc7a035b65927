/*
 * Adapter for the discovery pop-up's list of found devices: it holds its own copy of the devices,
 * which updateData replaces in full before redrawing every row. Each row is inflated from
 * item_discover_device, its holder looks up the icon and name views once, and binding sets the
 * device's name and loads its icon through Glide.
 */
package com.calverex.smart.activator.device.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.device.discover.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The discovery pop-up's row of found devices (missing in the first commit, written from its
 * caller): each device's icon and name; {@link #updateData} shows the manager's list as it is now.
 */
public class DiscoverDeviceAdapter extends RecyclerView.Adapter<DiscoverDeviceAdapter.ViewHolder> {

    private final LayoutInflater inflater;

    /**
     * Filled only by updateData's copy, so later changes to the caller's list are not shown until
     * it is called again.
     */
    private final List<ThingActivatorScanDeviceBean> devices = new ArrayList<>();

    public DiscoverDeviceAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void updateData(List<ThingActivatorScanDeviceBean> items) {
        devices.clear();
        devices.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        return new ViewHolder(inflater.inflate(R.layout.item_discover_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ThingActivatorScanDeviceBean device = devices.get(position);
        holder.name.setText(device.getName());
        // Glide cancels any earlier load into a recycled holder's icon before this one.
        Glide.with(holder.icon).load(device.getIcon()).into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_discover_item_icon);
            name = itemView.findViewById(R.id.tv_discover_item_name);
        }
    }
}
