/*
 * Fills a RecyclerView with one camera_gateway_sublist_item row per DeviceBean in deviceList, each
 * showing the device's icon URL and name. setItems replaces the list contents, and getItemCount
 * and onBindViewHolder read it by position. A row click is first reported to ViewTrackerAgent and
 * then passed, with that row's DeviceBean, to the OnItemClickListener given at construction.
 */
package com.tuya.smart.ipc.panelmore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraViewIds;
import unnamed.LayoutRes4;

/**
 * IPC Gateway sub IPC list adapter.
 */
public class SwipeIpcGatewayAdapter extends RecyclerView.Adapter<SwipeIpcGatewayAdapter.ViewHolder2> {

    /**
     * Receives the DeviceBean of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(DeviceBean deviceBean);
    }

    public final LayoutInflater inflater;

    /**
     * The adapter owns this list; setItems copies the caller's elements into it rather than
     * keeping the caller's list.
     */
    public final ArrayList<DeviceBean> deviceList = new ArrayList<>();

    public final OnItemClickListener itemClickListener;

    public SwipeIpcGatewayAdapter(Context context, OnItemClickListener itemClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public SwipeIpcGatewayAdapter.ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder2(inflater.inflate(LayoutRes4.camera_gateway_sublist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SwipeIpcGatewayAdapter.ViewHolder2 holder, int position) {
        DeviceBean deviceBean = deviceList.get(position);
        // Null entries are not bound.
        if (deviceBean == null) {
            return;
        }
        String iconUrl = deviceBean.getIconUrl();
        holder.iconView.setImageURI(iconUrl);
        holder.titleView.setText(deviceBean.getName());
        // The listener captures the deviceBean from this bind. If itemClickListener is null, the
        // click is only tracked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (null != SwipeIpcGatewayAdapter.this.itemClickListener) {
                    SwipeIpcGatewayAdapter.this.itemClickListener.onItemClick(deviceBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    /**
     * Returns null instead of throwing for an out-of-range position, such as -1 or a position
     * equal to the size.
     */
    public DeviceBean getItem(int position) {
        DeviceBean deviceBean = null;
        if (position >= 0 && position < deviceList.size()) {
            deviceBean = deviceList.get(position);
        }
        return deviceBean;
    }

    public void setItems(List<DeviceBean> items) {
        // The list is cleared before adding, so a null items argument throws from addAll after the
        // list is already empty. RecyclerView is not notified here.
        deviceList.clear();
        deviceList.addAll(items);
    }

    public static class ViewHolder2 extends RecyclerView.ViewHolder {

        public final DecryptImageView iconView;
        public final TextView titleView;

        public ViewHolder2(View itemView) {
            super(itemView);
            iconView = (DecryptImageView) itemView.findViewById(CameraViewIds.iv_icon);
            titleView = (TextView) itemView.findViewById(CameraViewIds.tv_title);
        }
    }
}
