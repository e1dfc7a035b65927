/*
 * Builds the gateway sub-device picker's list and returns the picked devices to the page that
 * opened it. requestSubDevices reads the current home's cached device list, keeps the devices
 * whose parent is the given gateway, and stores them as beans in subDevices. The view gets those
 * same bean objects, so selections it makes on them are what shareSelected later reads. Call
 * requestSubDevices before shareSelected, or no ids come back.
 */
package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.bean.ShareSubDeviceBean;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.view.IShareSubDeviceView;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-device picker's presenter: the sub-devices of a gateway are the current home's devices
 * whose parent is the gateway; the picked ones' ids go back to the page that opened the picker
 * (SHARE_DEVICE_IDS, as the share pages pass device ids) and the picker closes.
 */
public class ShareSubDevicePresenter extends BasePresenter {
    private final Activity activity;
    private final IShareSubDeviceView view;
    /**
     * Holds the beans of the last request; shareSelected reads their selection state from here.
     */
    private final List<ShareSubDeviceBean> subDevices = new ArrayList<>();

    public ShareSubDevicePresenter(Activity activity, IShareSubDeviceView view) {
        super(activity);
        this.activity = activity;
        this.view = view;
    }

    public void requestSubDevices(String gatewayId) {
        // Cleared first so that a repeated request does not add the same sub-devices twice.
        subDevices.clear();
        long homeId = DeviceShareDataHelper.getCurrentHomeId();
        HomeBean home = ThingHomeSdk.getDataInstance().getHomeBean(homeId);
        List<DeviceBean> devices = ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        // A null device list or an empty gateway id leaves the list empty, and the view is still
        // told to show it.
        if (devices != null && !TextUtils.isEmpty(gatewayId)) {
            for (DeviceBean device : devices) {
                // Keeps only children of the gateway and skips the gateway itself. For gateway
                // "gw1", a device "d2" whose parent is "gw1" is kept, while "gw1" listing itself
                // as its own parent is skipped.
                if (device == null || !gatewayId.equals(device.getParentId()) || gatewayId.equals(device.getDevId())) {
                    continue;
                }
                ShareSubDeviceBean bean = new ShareSubDeviceBean();
                bean.setDeviceId(device.getDevId());
                bean.setDeviceName(device.getName());
                bean.setDeviceIcon(device.getIconUrl());
                bean.setDeviceBelongHome(home == null ? "" : home.getName());
                // A null online flag counts as offline.
                bean.setOnline(Boolean.TRUE.equals(device.getIsOnline()));
                subDevices.add(bean);
            }
        }
        // Only the list is copied, not the beans, so a selection the view sets on a bean also
        // changes the bean held in subDevices.
        view.updateSubDeviceList(new ArrayList<>(subDevices));
    }

    public void shareSelected() {
        ArrayList<String> ids = new ArrayList<>();
        for (ShareSubDeviceBean bean : subDevices) {
            if (bean.isSelected()) {
                ids.add(bean.getDeviceId());
            }
        }
        // RESULT_OK is returned even when nothing is selected, in which case the id list is empty.
        activity.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("SHARE_DEVICE_IDS", ids));
        activity.finish();
    }
}
