package com.tuya.smart.ipc.camera.clouddisk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean;
import com.tuya.smart.uispecs.component.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraViewIds;
import unnamed.LayoutRes4;

/**
 * Lists devices with a switch each; toggling a switch reports the device bean to the registered
 * listener.
 */
public class CameraCloudDiskDevicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public CameraCloudDiskDevicesAdapter.OnCheckedChangeListener checkedChangeListener;
    public List<DiskSubIdPropertyBean> deviceList = new ArrayList();
    public LayoutInflater inflater;

    public interface OnCheckedChangeListener {
        void onItemCheckedChanged(boolean isChecked, DiskSubIdPropertyBean bean);
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public SwitchButton switchButton;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(CameraViewIds.camera_cloud_disk_tv_device_name);
            switchButton = (SwitchButton) itemView.findViewById(CameraViewIds.camera_cloud_disk_sb_device);
        }

        public void bind(final DiskSubIdPropertyBean deviceBean) {
            nameText.setText(deviceBean.getNodeName());
            // Sets the state without firing the listener, so rebinding a recycled row does not
            // report a change the user never made.
            switchButton.setCheckedNoEvent(deviceBean.isOpenStatus());
            // The listener is replaced on every bind so a recycled holder reports for its current
            // bean, not a previous one.
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                    // The listener is optional; with none set, toggles still change the switch but
                    // go unreported.
                    if (CameraCloudDiskDevicesAdapter.this.checkedChangeListener != null) {
                        CameraCloudDiskDevicesAdapter.
                                this.checkedChangeListener.onItemCheckedChanged(isChecked, deviceBean);
                    }
                }
            });
        }
    }

    public CameraCloudDiskDevicesAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setCheckedChangeListener(CameraCloudDiskDevicesAdapter.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list do not affect the
     * adapter; a null argument throws from addAll.
     */
    public void updateData(List<DiskSubIdPropertyBean> deviceList) {
        this.deviceList.clear();
        this.deviceList.addAll(deviceList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List list = this.deviceList;
        // The list is public and could be set to null from outside, so a null list counts as
        // empty.
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CameraCloudDiskDevicesAdapter.DeviceViewHolder) {
            ((CameraCloudDiskDevicesAdapter.DeviceViewHolder) holder).bind(this.deviceList.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CameraCloudDiskDevicesAdapter.DeviceViewHolder(this.inflater.inflate(LayoutRes4.camera_cloud_disk_recycle_item, parent, false));
    }
}
