/*
 * Flat device picker for devices shown without families, one row per device. It uses the same row
 * holder as the grouped picker, and the same bindChecked styling. Picks live in the caller's
 * selectedIds set. A tap toggles the device's id there and redraws the list.
 */
package com.calverex.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The no-disturb device picker without families: one row a device; a tap adds the device's id to
 * the owner's selected set or takes it out.
 */
public class NodisturbDeviceNoFamilyAdapter extends RecyclerView.Adapter<DeviceSelectAdapter.DeviceViewHolder> {
    private final Context context;
    /**
     * A copy of the caller's list, replaced only through setData.
     */
    private final List<NodisturbDevicesBean.DeviceBean> devices = new ArrayList<>();
    private final Set<String> selectedIds;
    /**
     * Needed only as the enclosing instance that the inner DeviceViewHolder class requires.
     */
    private final DeviceSelectAdapter rows = new DeviceSelectAdapter();

    public NodisturbDeviceNoFamilyAdapter(Context context, List<NodisturbDevicesBean.DeviceBean> devices,
                                          Set<String> selectedIds) {
        this.context = context;
        this.selectedIds = selectedIds;
        if (devices != null) {
            this.devices.addAll(devices);
        }
    }

    /** Shows these devices in place of the ones before. */
    public void setData(List<NodisturbDevicesBean.DeviceBean> list) {
        devices.clear();
        if (list != null) {
            devices.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @NonNull
    @Override
    public DeviceSelectAdapter.DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's root layout parameters are not applied from a
        // RecyclerView parent.
        return rows.new DeviceViewHolder(View.inflate(context, R.layout.K, null));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceSelectAdapter.DeviceViewHolder holder, int position) {
        // Captured as final for the click listener, which keeps the id of the device bound at this
        // time.
        final String devId = devices.get(position).getDevId();
        holder.nameText.setText(devices.get(position).getDeviceName());
        holder.locationText.setVisibility(View.GONE);
        NodisturbDeviceAdapter.bindChecked(context, holder.nameText, holder.checkBox, selectedIds.contains(devId));
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // remove returns false when the id was absent, and then the id is added, so each
                // tap flips the device between picked and not picked.
                if (!selectedIds.remove(devId)) {
                    selectedIds.add(devId);
                }
                // A full redraw, so the tapped row picks up its new state from the set.
                notifyDataSetChanged();
            }
        });
    }
}
