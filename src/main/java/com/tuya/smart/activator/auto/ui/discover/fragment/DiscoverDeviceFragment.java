/*
 * Popup page that lists discovered devices under a title, with add and cancel buttons.
 * onCreateView inflates the layout and binds the four views. The setters then attach text and
 * click listeners, so they can only be called once the view exists. showDevices appends one row
 * per item and keeps every item shown in deviceItems. When the list grows past one item, it
 * rebuilds the rows so the single-item width is dropped.
 */
package com.tuya.smart.activator.auto.ui.discover.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.activator.auto.ui.R;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;

public class DiscoverDeviceFragment extends BaseFragment {

    private TextView addView;
    private TextView cancelView;
    private LinearLayout containerLayout;
    /**
     * Every item shown so far, accumulated across showDevices calls; its size decides whether the
     * lone-row width applies and whether rows are rebuilt.
     */
    private List<DeviceItem> deviceItems = new ArrayList<>();
    private TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.e.config_fragment_discover_ble_scan_device, container, false);
        bindViews(mRootView);
        return mRootView;
    }

    private void bindViews(View view) {
        addView = view.findViewById(R.d.tv_add_device);
        cancelView = view.findViewById(R.d.tv_add_cancel);
        containerLayout = view.findViewById(R.d.rlContainer);
        titleView = view.findViewById(R.d.tv_popup_title);
    }

    /**
     * These setters dereference views bound in onCreateView, so calling them before the view is
     * created throws a NullPointerException.
     */
    public void setCancelClickListener(View.OnClickListener onClickListener) {
        cancelView.setOnClickListener(onClickListener);
    }

    public void setAddClickListener(View.OnClickListener onClickListener) {
        addView.setOnClickListener(onClickListener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void showDevices(List<DeviceItem> deviceItems) {
        // Null or empty input is ignored, and so are calls made before the fragment is attached or
        // before its container view is bound.
        if (deviceItems == null || deviceItems.size() == 0 || !isAdded() || containerLayout == null) {
            return;
        }

        List<DeviceItem> items = new ArrayList<>();
        items.addAll(deviceItems);
        // Exactly one item is already shown, so its row is cleared and rebuilt first without the
        // fixed width. Example: one shown and two arriving gives three new rows, and deviceItems
        // grows to three.
        if (this.deviceItems.size() == 1) {
            // 这个时候改变了布局
            items.add(0, this.deviceItems.get(0));
            containerLayout.removeAllViews();
        }
        this.deviceItems.addAll(deviceItems);

        for (DeviceItem deviceBean : items) {
            View deviceItemView = LayoutInflater.from(getContext()).inflate(R.e.config_scan_popup_item, null);
            TextView tvName = deviceItemView.findViewById(R.d.tv_device_name);
            // True only when this call brought the total to one item, so a lone row gets a 200 dp
            // name width and later rows never do.
            if (this.deviceItems.size() == 1) {
                ((LinearLayout.LayoutParams)tvName.getLayoutParams()).width =  DensityUtil.dp2px(200.0F);
            }
            SimpleDraweeView iconView = deviceItemView.findViewById(R.d.iv_device_icon);
            // An empty or null name shows the fixed placeholder text instead.
            if (TextUtils.isEmpty(deviceBean.name)) {
                tvName.setText("New Device");
            } else {
                tvName.setText(deviceBean.name);
            }

            // Without an icon URL, a bundled drawable is set as the background, chosen by
            // bleDevice. Otherwise the image is loaded from the parsed URL.
            if (TextUtils.isEmpty(deviceBean.iconUrl)) {
                if (deviceBean.bleDevice) {
                    iconView.setBackgroundResource(R.drawable.config_bitmap);
                } else {
                    iconView.setBackgroundResource(R.drawable.config_popup_default_ble_icon);
                }
            } else {
                iconView.setImageURI(Uri.parse(deviceBean.iconUrl));
            }
            containerLayout.addView(deviceItemView);
        }
    }

    /**
     * Plain row data: display name, icon URL and the flag that picks the fallback icon when the
     * URL is empty.
     */
    public static class DeviceItem {
        public String name;
        public boolean bleDevice;
        public String iconUrl;
    }

    @Override
    public String getPageName() {
        return "DiscoverDeviceFragment";
    }
}
