/*
 * Lists BLE devices found by a scan in a RecyclerView, one row each with the device's name and an
 * add control. The owner swaps in the whole list through updateData and sets one click listener,
 * and each row's add control passes that row's device to it.
 */
package com.tuya.smart.bleconfig.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.tuya.bleconfig.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the BLE search page (missing in the first commit; written from its caller, bleconfig's
 * BLEDeviceConfigActivity): one row a device found, its name and an add button that hands the device
 * to the page.
 */
public class BLEDeviceAdapter extends RecyclerView.Adapter<BLEDeviceAdapter.DeviceViewHolder> {

    public interface OnDeviceItemClick {
        void onItemClick(ScanDeviceBean scanDeviceBean);
    }

    private final LayoutInflater mLayoutInflater;
    private final List<ScanDeviceBean> mData = new ArrayList<>();
    /**
     * Null until setOnDeviceItemClick is called; taps before then do nothing.
     */
    private OnDeviceItemClick mOnDeviceItemClick;

    public BLEDeviceAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnDeviceItemClick(OnDeviceItemClick onDeviceItemClick) {
        mOnDeviceItemClick = onDeviceItemClick;
    }

    /**
     * Copies the entries, so later changes to the caller's list show only after the next call; the
     * whole list redraws each time.
     */
    public void updateData(List<ScanDeviceBean> scanDeviceBeanList) {
        mData.clear();
        mData.addAll(scanDeviceBeanList);
        notifyDataSetChanged();
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceViewHolder(mLayoutInflater.inflate(R.layout.bleconfig_recycle_item_ble_scan, parent, false));
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        // Final so the click handler keeps this row's device; the handler is replaced on every
        // bind, so a recycled row never passes an older device.
        final ScanDeviceBean bean = mData.get(position);
        holder.name.setText(bean.getName());
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a listener set after binding still gets the tap.
                if (mOnDeviceItemClick != null) {
                    mOnDeviceItemClick.onItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView add;

        DeviceViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_title);
            add = itemView.findViewById(R.id.tv_ble_add);
        }
    }
}
