/*
 * Shows scanned devices in a RecyclerView, one row per inner list of DeviceScanConfigBean. Each
 * row has a type heading taken from the group's first device, an add button and a vertical list of
 * selectable device entries. setDevices replaces the groups and redraws. bindItem labels the row
 * and wires the add button to OnDeviceAddListener with the row position, then renderDeviceList
 * inflates one entry per device. Tapping an entry flips the bean's selected flag in place, updates
 * a per-row count that sets the add button's look, and reports the bean to
 * OnDeviceAddSelectedListener, so both listeners must be set before the user taps.
 */
package com.tuya.smart.activator.auto.ui.auto.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.activator.auto.ui.R;
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import com.calverex.smart.widget.util.TintDrawableUtil;
public class ScanConfigFindDeviceAdapter extends RecyclerView.Adapter<ScanConfigFindDeviceAdapter.DeviceViewHolder> {

    private Context context;
    private OnDeviceAddListener addListener;
    private OnDeviceAddSelectedListener selectedListener;

    /**
     * Each outer element is one adapter row and each inner list holds the devices shown in that
     * row; setDevices replaces the outer list's contents wholesale.
     */
    private List<List<DeviceScanConfigBean>> deviceGroups = new ArrayList<>();

    public ScanConfigFindDeviceAdapter(Context context) {
        this.context = context;

    }



    @Override
    public ScanConfigFindDeviceAdapter.DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public DeviceViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.scan_config_find_device_adapter_layout,null);
        DeviceViewHolder holder = new DeviceViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ScanConfigFindDeviceAdapter.DeviceViewHolder holder, int p) {
        bindItem(holder,p);
    }

    /**
     * A null or empty group skips all binding, so the holder keeps whatever an earlier binding put
     * on it.
     */
    public void bindItem(final DeviceViewHolder holder, int position) {
        // Copied into a final local so the click listener can report the position as it was at
        // bind time.
        final int p = position;
        List<DeviceScanConfigBean> deviceScanConfigBeans = deviceGroups.get(position);
        if (deviceScanConfigBeans != null&&deviceScanConfigBeans.size()!=0) {

            // Only the first device's type picks the heading: 1 or 9 give the wifi label; 2, 4, 5,
            // 6, 7, 16 and 17 the bluetooth label; 3 the gateway label; 8 the gateway sub-device
            // label. Any other type leaves the text unchanged.
            if (deviceScanConfigBeans.get(0).getDeviceType() == 1
                    || deviceScanConfigBeans.get(0).getDeviceType() == 9) {
                holder.typeText.setText(context.getString(R.string.ty_config_wifi_dev));
            } else if (deviceScanConfigBeans.get(0).getDeviceType() == 2
                    || deviceScanConfigBeans.get(0).getDeviceType() == 16
                    || deviceScanConfigBeans.get(0).getDeviceType() == 4
                    || deviceScanConfigBeans.get(0).getDeviceType() == 17) {
                holder.typeText.setText(context.getString(R.string.ty_config_bluetooth_dev));
            } else if (deviceScanConfigBeans.get(0).getDeviceType() == 3) {
                holder.typeText.setText(context.getString(R.string.ty_config_gateway_dev));
            } else if (deviceScanConfigBeans.get(0).getDeviceType() == 5) {
                holder.typeText.setText(context.getString(R.string.ty_config_bluetooth_dev));
            } else if (deviceScanConfigBeans.get(0).getDeviceType() == 6) {
                holder.typeText.setText(context.getString(R.string.ty_config_bluetooth_dev));
            } else if (deviceScanConfigBeans.get(0).getDeviceType() == 7) {
                holder.typeText.setText(context.getString(R.string.ty_config_bluetooth_dev));
            } else if (deviceScanConfigBeans.get(0).getDeviceType() == 8) {
                holder.typeText.setText(context.getString(R.string.ty_config_gateway_sub_dev));
            }
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.add_device);
            // The add icon is tinted with the theme's M1 N1 colour on every bind, rather than
            // using the drawable's own colour.
            drawable = TintDrawableUtil.tint(drawable, ThingTheme.INSTANCE.M1().getN1());
            holder.addButton.setImageDrawable(drawable);
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    addListener.onAddClick(v,p);
                }
            });
            // Making the row clickable lets it take touches, even though the row itself has no
            // click listener.
            holder.itemView.setClickable(true);
            renderDeviceList(holder.deviceList, deviceScanConfigBeans,holder.addButton);
        }
    }

    private void renderDeviceList(LinearLayout deviceList, List<DeviceScanConfigBean> deviceScanConfigBeans, final ImageView addIcon) {
        // Holders are recycled, so the old entries are removed first; otherwise entries from an
        // earlier bind would pile up in the same layout.
        deviceList.removeAllViews();
        // A one-element array lets the anonymous click listeners change the count. It starts from
        // the beans already marked selected, and all entries in this row share it.
        final int[] selectCounter = {0};
        for (final DeviceScanConfigBean device: deviceScanConfigBeans) {
            final View view = LayoutInflater.from(context).inflate(R.layout.scan_config_find_devs_list_layout,null);
            SimpleDraweeView icon = (SimpleDraweeView) view.findViewById(R.id.iv_scan_find_dev_icon);
            // The icon URL wins. Without one, types 2, 4, 5, 6, 7, 16 and 17 get the bluetooth
            // picture as a background, type 3 gets config_bitmap, and other types get nothing.
            if (!TextUtils.isEmpty(device.getDeviceConfigIcon())) {
                icon.setImageURI(Uri.parse(device.getDeviceConfigIcon()));
            } else if (device.getDeviceType() == 4
                    ||device.getDeviceType() == 5
                    ||device.getDeviceType() == 7
                    ||device.getDeviceType() == 2
            || device.getDeviceType() == 6
            || device.getDeviceType() == 16
            || device.getDeviceType() == 17){
                icon.setBackgroundResource(R.drawable.bluetooth_device_icon);
            } else if (device.getDeviceType() == 3) {
                icon.setBackgroundResource(R.drawable.config_bitmap);
            }
            TextView name = (TextView) view.findViewById(R.id.tv_scan_find_dev_name);
            // An empty name falls back to the smart_gateway string for type 3 and to a fixed "New
            // Device" text for every other type.
            if(!TextUtils.isEmpty(device.getDeviceConfigName())) {
                name.setText(device.getDeviceConfigName());
            } else {
                if (device.getDeviceType() == 3) {
                    name.setText(R.string.smart_gateway);
                } else {
                    name.setText("New Device");
                }
            }
            CheckBoxWithAnim checkBox = (CheckBoxWithAnim) view.findViewById(R.id.cb_scan_find_dev_select_icon);
            // The checkbox ignores taps so they reach the entry view; it only mirrors isSelected,
            // without animation.
            checkBox.setClickable(false);
            checkBox.setSupportAnimate(false);
            if (device.isSelected()) {
                selectCounter[0]++;
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // The bean is changed in place, so the choice survives rebinding; the next
                    // renderDeviceList recounts from isSelected.
                    device.setSelected(!device.isSelected());
                    if (device.isSelected()) {
                        selectCounter[0]++;
                    } else selectCounter[0]--;
                    updateAddIcon(selectCounter[0],addIcon);
                    selectedListener.onDeviceSelected(device);
                }
            });

            deviceList.addView(view);
            // Runs after each entry, so the last call reflects the whole row. For three devices
            // with only the second selected, the count goes 0, 1, 1 and the row ends in the
            // selected style.
            updateAddIcon(selectCounter[0],addIcon);
        }
    }

    /**
     * A count of zero dims the icon to alpha 50 of 255 with the unselected background; any
     * positive count restores full opacity and the selected background.
     */
    private void updateAddIcon(int selectCounter, ImageView addIcon) {
        if (selectCounter == 0) {
            addIcon.setImageAlpha(50);
            addIcon.setBackgroundResource(R.drawable.config_scan_to_add_unselect_shape);
        } else {
            addIcon.setImageAlpha(255);
            addIcon.setBackgroundResource(R.drawable.config_scan_to_add_select_shape);
        }
    }

    @Override
    public int getItemCount() {
        return deviceGroups.size();
    }

    /**
     * The list passed in must be non-null. Only the references are copied, so the inner lists and
     * beans stay shared with the caller, and selection changes show up there.
     */
    public void setDevices(List<List<DeviceScanConfigBean>> devices) {
        deviceGroups.clear();
        deviceGroups.addAll(devices);
        notifyDataSetChanged();
    }

    public void setSelectedListener(OnDeviceAddSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public void setAddListener(OnDeviceAddListener onDeviceAddListener) {
        this.addListener = onDeviceAddListener;
    }

    public interface OnDeviceAddListener {
        public void onAddClick(View v, int position);
    }

    public interface OnDeviceAddSelectedListener {
        public void onDeviceSelected(DeviceScanConfigBean device);
    }

    /**
     * Caches the row's heading, add button and entry container so that binding does no lookups.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        final TextView typeText;
        final ImageView addButton;
        final LinearLayout deviceList;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            typeText = (TextView) itemView.findViewById(R.id.tv_dev_type);
            addButton = (ImageView) itemView.findViewById(R.id.iv_dev_add);
            deviceList = (LinearLayout) itemView.findViewById(R.id.ll_scaned_device_list);
        }
    }
}
