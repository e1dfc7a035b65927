/*
 * Shows scanned devices as a RecyclerView of groups, with one row per inner list; each row holds a
 * title, an add button and a device list built by hand. setDeviceGroups replaces the whole data
 * set. onBindViewHolder picks the title from the first bean's device type, wires the add button to
 * the OnDeviceAddListener with the row position, and has fillDeviceList inflate one entry per
 * bean. Tapping an entry flips that bean's selected flag, updates a per-row count of selected
 * beans, restyles the add button through updateAddIcon and reports the bean to the
 * OnDeviceAddSelectedListener. Both listeners must be set before the user taps, because the click
 * handlers call them directly.
 */
package com.tuya.smart.activator.auto.ui.lightning.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.activator.auto.ui.R;
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;
import com.calverex.smart.uispecs.component.util.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivatorIds;
import unnamed.ActivatorLayouts;
import unnamed.ActivatorStrings;

public class ScanConfigFindDeviceAdapter extends RecyclerView.Adapter<ScanConfigFindDeviceAdapter.ViewHolder2> {

    /**
     * The outer list has one element per row, and each inner list holds the beans shown inside
     * that row; only setDeviceGroups fills it.
     */
    public List<List<DeviceScanConfigBean>> deviceGroups = new ArrayList<>();

    public OnDeviceAddListener addListener;

    public Context context;

    public OnDeviceAddSelectedListener selectedListener;

    public ScanConfigFindDeviceAdapter(Context context) {
        this.context = context;
    }

    public interface OnDeviceAddListener {
        void onItemClick(View view, int position);
    }

    public interface OnDeviceAddSelectedListener {
        void onDeviceSelected(DeviceScanConfigBean bean);
    }

    /**
     * The given groups are copied into the adapter's own list rather than kept by reference, so
     * later changes to the argument do not show up until this is called again; every row is then
     * redrawn.
     */
    public void setDeviceGroups(List<List<DeviceScanConfigBean>> deviceBeans) {
        deviceGroups.clear();
        deviceGroups.addAll(deviceBeans);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return deviceGroups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder2 holder, final int position) {
        List<DeviceScanConfigBean> devices = deviceGroups.get(position);
        // A null or empty group leaves the recycled holder as it was, so its title, button and
        // device entries keep whatever an earlier bind put there.
        if (devices == null || devices.size() == 0) {
            return;
        }

        // Only the first bean's type decides the title: type 9 uses the ty_config_wifi_dev string
        // and type 8 uses ty_config_gateway_sub_dev. Any other type keeps the title from the
        // previous bind.
        if (devices.get(0).getDeviceType() == 9) {
            holder.titleView.setText(context.getString(ActivatorStrings.ty_config_wifi_dev));
        } else if (devices.get(0).getDeviceType() == 8) {
            holder.titleView.setText(context.getString(ActivatorStrings.ty_config_gateway_sub_dev));
        }

        // The icon is tinted with the theme's N1 colour on every bind, while its alpha and
        // background are set later by updateAddIcon.
        holder.addButton.setImageDrawable(DrawableUtils.tint(ContextCompat.getDrawable(context, R.drawable.add_device), ThingTheme.INSTANCE.blendMain1().getN1()));

        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                addListener.onItemClick(v, position);
            }
        });
        holder.itemView.setClickable(true);
        this.fillDeviceList(holder.deviceListLayout, devices, holder.addButton);
    }

    @NonNull
    @Override
    public ViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(ActivatorLayouts.scan_config_find_device_adapter_layout, null);
        return new ViewHolder2(view);
    }

    public class ViewHolder2 extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public final ImageView addButton;

        public final LinearLayout deviceListLayout;

        public ViewHolder2(View view) {
            super(view);
            titleView = view.findViewById(ActivatorIds.tv_dev_type);
            addButton = view.findViewById(ActivatorIds.iv_dev_add);
            deviceListLayout = view.findViewById(ActivatorIds.ll_scaned_device_list);
        }
    }

    public void setOnDeviceAddListener(OnDeviceAddListener addListener) {
        this.addListener = addListener;
    }

    public void setOnDeviceAddSelectedListener(OnDeviceAddSelectedListener addSelectedListener) {
        this.selectedListener = addSelectedListener;
    }

    /**
     * A count of zero dims the icon to alpha 50 out of 255 and uses the unselect background; any
     * other count, including a negative one, gives full alpha 255 and the select background.
     */
    public final void updateAddIcon(int number, ImageView imageView) {
        if (number == 0) {
            imageView.setImageAlpha(50);
            imageView.setBackgroundResource(R.drawable.config_scan_to_add_unselect_shape);
        } else {
            imageView.setImageAlpha(255);
            imageView.setBackgroundResource(R.drawable.config_scan_to_add_select_shape);
        }
    }

    /**
     * Rebuilds the entries from scratch, and removeAllViews drops those of the previous bind so a
     * recycled row does not stack old and new devices.
     */
    public final void fillDeviceList(LinearLayout linearLayout, List<DeviceScanConfigBean> deviceBeans, ImageView addDeviceView) {
        linearLayout.removeAllViews();
        // A one-element array lets every click handler created in the loop change the same
        // counter. It starts at the number of beans already selected and moves by one per tap: if
        // two of three beans are selected it is 2, tapping the third makes 3, and tapping it again
        // makes 2.
        final int[] selectNum = {0};
        for (final DeviceScanConfigBean bean : deviceBeans) {
            View item = LayoutInflater.from(context).inflate(ActivatorLayouts.scan_config_find_devs_list_layout, null);
            SimpleDraweeView deviceIcon = item.findViewById(ActivatorIds.iv_scan_find_dev_icon);
            if (!TextUtils.isEmpty(bean.getDeviceConfigIcon())) {
                deviceIcon.setImageURI(Uri.parse(bean.getDeviceConfigIcon()));
            }
            TextView devName = item.findViewById(ActivatorIds.tv_scan_find_dev_name);
            if (!TextUtils.isEmpty(bean.getDeviceConfigName())) {
                devName.setText(bean.getDeviceConfigName());
            } else {
                // This fallback label is used when the bean has no name; the icon is left unset
                // when its URL is empty.
                devName.setText("New Device");
            }
            CheckBoxWithAnim isSelect = item.findViewById(ActivatorIds.cb_scan_find_dev_select_icon);
            // The checkbox itself is not clickable, so taps land on the whole entry view, whose
            // listener toggles the bean; animation is off so the state set while building shows at
            // once.
            isSelect.setClickable(false);
            isSelect.setSupportAnimate(false);
            if (bean.isSelected()) {
                selectNum[0]++;
                isSelect.setChecked(true);
            } else {
                isSelect.setChecked(false);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // The bean is changed in place, so the selection is kept in the shared data
                    // lists and survives a rebind.
                    bean.setSelected(!bean.isSelected());
                    if (bean.isSelected()) {
                        selectNum[0]++;
                    } else {
                        selectNum[0]--;
                    }
                    updateAddIcon(selectNum[0], addDeviceView);
                    selectedListener.onDeviceSelected(bean);
                }
            });
            linearLayout.addView(item);
            // This runs after each entry is added, so once the loop ends the button matches the
            // row's selected count; an empty group never gets here and keeps its earlier look.
            updateAddIcon(selectNum[0], addDeviceView);
        }
    }

}
