/*
 * Shows scanned devices as rows, one per inner list given to setDeviceGroups, each row holding a
 * type label, an add button and a vertical list of the devices in that group. Binding labels the
 * row from the first device's type, then inflates one child view per device with its icon, name
 * and selection mark. Tapping a child flips the bean's selected flag, updates a counter shared by
 * that row's children, recolors the row's add button and reports the bean. Tapping the add button
 * reports the row position. Both listeners must be set before the user taps, because the clicks
 * call them without a null check.
 */
package com.tuya.smart.deviceconfig.auto.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.deviceconfig.base.bean.DeviceScanConfigBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;

public class ScanConfigFindDeviceAdapter extends RecyclerView.a {
    private Context context;
    /**
     * Owned by the adapter: setDeviceGroups replaces its contents, not the reference, so later
     * edits to the caller's outer list are not seen until the next call.
     */
    private List<List<DeviceScanConfigBean>> deviceGroups;
    private OnDeviceAddSelectedListener deviceSelectedListener;
    private OnDeviceAddListener deviceAddListener;

    public ScanConfigFindDeviceAdapter(Context context) {
        super();
        deviceGroups = new ArrayList<>();
        this.context = context;
    }

    @NonNull
    @Override
    public DeviceTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without a parent, so each row view is created fresh and handed to the holder,
        // which looks up its three child views once.
        View itemView = LayoutInflater.from(context).inflate(AppResources.layout.scan_config_find_device_adapter_layout, null);
        return new DeviceTypeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.o holder, int position) {
        // Delegates to the public bindViewHolder with a cast; every holder this adapter creates
        // comes from onCreateViewHolder, so the cast holds for its own rows.
        bindViewHolder((DeviceTypeViewHolder) holder, position);
    }

    public void bindViewHolder(@NonNull DeviceTypeViewHolder holder, int position) {
        List<DeviceScanConfigBean> group = deviceGroups.get(position);
        // A null or empty group returns before any of the row's views are set, so fillDeviceList
        // is only reached with at least one bean.
        if (group == null || group.size() == 0) return;

        // The label comes only from the first bean: 1 is Wi-Fi, 3 is gateway and 8 is gateway
        // sub-device, while 2, 4, 5, 6 and 7 all share the Bluetooth string. Any other value
        // leaves the text unchanged. Example: a group whose first bean has type 5 shows the
        // Bluetooth label even if later beans have other types.
        if (group.get(0).getDeviceType() == 1) {
            holder.typeText.setText(context.getString(AppResources.string.ty_config_wifi_dev));
        } else if (group.get(0).getDeviceType() == 2) {
            holder.typeText.setText(context.getString(AppResources.string.ty_config_bluetooth_dev));
        } else if (group.get(0).getDeviceType() == 3) {
            holder.typeText.setText(context.getString(AppResources.string.ty_config_gateway_dev));
        } else if (group.get(0).getDeviceType() == 4) {
            holder.typeText.setText(context.getString(AppResources.string.ty_config_bluetooth_dev));
        } else if (group.get(0).getDeviceType() == 5) {
            holder.typeText.setText(context.getString(AppResources.string.ty_config_bluetooth_dev));
        } else if (group.get(0).getDeviceType() == 6) {
            holder.typeText.setText(context.getString(AppResources.string.ty_config_bluetooth_dev));
        } else if (group.get(0).getDeviceType() == 7) {
            holder.typeText.setText(context.getString(AppResources.string.ty_config_bluetooth_dev));
        } else if (group.get(0).getDeviceType() == 8) {
            holder.typeText.setText(context.getString(AppResources.string.ty_config_gateway_sub_dev));
        }

        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value passed to this bind call, captured by the listener.
                deviceAddListener.onAddClick(v, position);
            }
        });

        holder.itemView.setClickable(true);

        fillDeviceList(holder.deviceListLayout, group, holder.addButton);


    }

    /**
     * Rebuilds the child list on every bind. selectedCount is a one-element array so the anonymous
     * click listeners made in this call can change it. It starts at the number of beans already
     * selected and then moves with each tap. Example: three beans with one selected give a count
     * of 1 and the selected shape on the add button; tapping that bean drops the count to 0 and
     * restores the unselected shape.
     */
    private void fillDeviceList(LinearLayout llScanedDeviceList, List<DeviceScanConfigBean> configDeviceBeans, ImageView addButton) {

        // Clearing first stops a rebound row from stacking a second copy of the device views.
        llScanedDeviceList.removeAllViews();
        final int[] selectedCount = {0};

        for (final DeviceScanConfigBean config : configDeviceBeans) {
            View scanConfigLayout = LayoutInflater.from(context).inflate(AppResources.layout.scan_config_find_devs_list_layout, null);
            SimpleDraweeView deviceImage = (SimpleDraweeView) scanConfigLayout.findViewById(AppResources.id.iv_scan_find_dev_icon);

            // A non-empty icon string is parsed as a URI and loaded into the image. Otherwise a
            // drawable background is chosen by type: 2, 4, 5, 6 and 7 get the Bluetooth icon, 3
            // gets config_bitmap, and other types get no image.
            if (!TextUtils.isEmpty(config.getDeviceConfigIcon())) {
                deviceImage.setImageURI(Uri.parse(config.getDeviceConfigIcon()));
            } else {
                if (config.getDeviceType() == 4 || config.getDeviceType() == 5 || config.getDeviceType() == 7 || config.getDeviceType() == 2 || config.getDeviceType() == 6) {
                    deviceImage.setBackgroundResource(AppResources.drawable.bluetooth_device_icon);
                } else if (config.getDeviceType() == 3) {
                    deviceImage.setBackgroundResource(AppResources.drawable.config_bitmap);
                }
            }

            TextView textView = (TextView) scanConfigLayout.findViewById(AppResources.id.tv_scan_find_dev_name);
            // The name falls back first to the smart_gateway string for type 3, then to the
            // literal "New Device" for every other type.
            if (!TextUtils.isEmpty(config.getDeviceConfigName())) {
                textView.setText(config.getDeviceConfigName());
            } else if (config.getDeviceType() == 3) {
                textView.setText(AppResources.string.smart_gateway);
            } else {
                textView.setText("New Device");
            }

            // Counts beans that are already selected, so the add button reflects them as soon as
            // the row appears.
            if (config.isSelected()) {
                selectedCount[0]++;
                scanConfigLayout.findViewById(AppResources.id.iv_scan_find_dev_select_icon).setBackgroundResource(AppResources.drawable.config_scan_to_add_select_shape);
            } else {
                scanConfigLayout.findViewById(AppResources.id.iv_scan_find_dev_select_icon).setBackgroundResource(AppResources.drawable.config_scan_to_add_unselect_shape);
            }

            scanConfigLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changes the bean itself, so the selection lives in the data and survives
                    // rebinding. The counter moves by one in the same direction as the flag.
                    config.setSelected(!config.isSelected());
                    if (config.isSelected()) {
                        selectedCount[0] ++;
                    } else {
                        selectedCount[0] --;
                    }
                    updateSelectState(selectedCount[0], addButton);
                    deviceSelectedListener.onDeviceSelected(config);
                }
            });

            llScanedDeviceList.addView(scanConfigLayout);
            // Runs after each child is added; the call after the last child leaves the button
            // matching the total count.
            updateSelectState(selectedCount[0], addButton);
        }
    }

    /**
     * Zero shows the unselected shape; any other count shows the selected shape.
     */
    private void updateSelectState(int selectedCount, ImageView addButton) {
        if (selectedCount == 0) {
            addButton.setBackgroundResource(AppResources.drawable.config_scan_to_add_unselect_shape);
        } else {
            addButton.setBackgroundResource(AppResources.drawable.config_scan_to_add_select_shape);
        }
    }

    @Override
    public int getItemCount() {
        return deviceGroups.size();
    }

    public void setDeviceGroups(List<List<DeviceScanConfigBean>> deviceGroups) {
        this.deviceGroups.clear();
        this.deviceGroups.addAll(deviceGroups);
        // Signals that the whole data set changed, so every row is rebound from the new groups.
        notifyDataSetChanged();
    }

    /**
     * Caches the row's type label, add button and device container, found by id in the row layout.
     */
    public class DeviceTypeViewHolder extends RecyclerView.o {
        final TextView typeText;
        final ImageView addButton;
        final LinearLayout deviceListLayout;

        public DeviceTypeViewHolder(View itemView) {
            super(itemView);
            typeText = (TextView) itemView.findViewById(AppResources.id.tv_dev_type);
            addButton = (ImageView) itemView.findViewById(AppResources.id.iv_dev_add);
            deviceListLayout = (LinearLayout) itemView.findViewById(AppResources.id.ll_scaned_device_list);

        }
    }

    public void setOnDeviceAddSelectedListener(OnDeviceAddSelectedListener deviceAddListener) {
        this.deviceSelectedListener = deviceAddListener;
    }

    public void setOnDeviceAddListener(OnDeviceAddListener deviceAddListener) {
        this.deviceAddListener = deviceAddListener;
    }

    /**
     * Receives the bean after a tap has flipped its selected flag.
     */
    public interface OnDeviceAddSelectedListener {
        void onDeviceSelected(DeviceScanConfigBean deviceScanConfigBean);
    }

    /**
     * Receives the tapped add button and the row position captured when the row was bound.
     */
    public interface OnDeviceAddListener{
        void onAddClick(View v, int position);
    }
}
