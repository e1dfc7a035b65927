/*
 * Shows a read-only list of device information for a camera. onCreate reads the device bean,
 * creates a CameraDeviceManager and asks InfoBusiness for extra data. Whether that request
 * succeeds or fails, buildInfoList assembles the rows from what is available and hands them to the
 * base list. Rows are the owner name, the IP from the returned JSON, the device id and timezone,
 * and a signal value from the device manager, each added only when its source exists.
 */
package com.tuya.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSettingActivity;
import unnamed.CameraDeviceManager;
import unnamed.InfoBusiness;
import unnamed.InfoItem;
import unnamed.ItemIndicator;
import unnamed.ItemStyle;
import unnamed.SpaceItem;
import unnamed.StringResources3;

public class CameraInfoActivity extends BaseSettingActivity {


    public DeviceBean deviceBean;

    public ITuyaMqttCameraDeviceManager deviceManager;
    public InfoBusiness business;

    public static Intent createIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraInfoActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    /**
     * Rows come in a fixed order after a leading spacer, and each group is skipped when its source
     * is null, so a null JSON only drops the IP row.
     */
    public final void buildInfoList(JSONObject jsonObject) {
        List<IDisplayableItem> displayableList = new ArrayList<>();
        displayableList.add(new SpaceItem());
        if (ThingIPCSdk.getHomeProxy().getUserInstance().getUser() != null) {
            displayableList.add(InfoItem.create(
                    "",
                    getString(StringResources3.pps_owner),
                    ThingIPCSdk.getHomeProxy().getUserInstance().getUser().getUsername(),
                    ItemStyle.Alignment.START,
                    ItemIndicator.IndicatorType.NONE,
                    false
            ));
        }
        if (jsonObject != null) {
            String ip = jsonObject.getString("ip");
            if (!TextUtils.isEmpty(ip)) {
                displayableList.add(InfoItem.create(
                        "",
                        getString(StringResources3.ty_ip_addr),
                        String.valueOf(ip),
                        ItemStyle.Alignment.END,
                        ItemIndicator.IndicatorType.NONE,
                        false
                ));
            }
        }
        if (deviceBean != null) {
            displayableList.add(InfoItem.create(
                    "",
                    getString(StringResources3.ty_device_id),
                    deviceBean.getDevId(),
                    ItemStyle.Alignment.END,
                    ItemIndicator.IndicatorType.NONE,
                    false
            ));
            displayableList.add(InfoItem.create(
                    "",
                    getString(StringResources3.ty_panel_device_tz),
                    deviceBean.getTimezoneId(),
                    ItemStyle.Alignment.END,
                    ItemIndicator.IndicatorType.NONE,
                    false
            ));
        }
        if (deviceManager != null) {
            // The value is formatted by size: 99 or more gives no row, 1 to 98 is shown as a
            // percentage (45 becomes "45%"), and 0 or below as dBm (-60 becomes "-60dBm", 0
            // becomes "0dBm").
            String dps = String.valueOf(deviceManager.getTimerState());
            String resultDPS = dps;
            if (!TextUtils.isEmpty(dps)) {
                try {
                    int dpsValue = Integer.parseInt(dps);
                    if (dpsValue >= 99) {
                        resultDPS = "";
                    } else if (dpsValue > 0) {
                        resultDPS = dpsValue + "%";

                    } else {
                        resultDPS = dpsValue + "dBm";
                    }
                } catch (NumberFormatException e) {
                    resultDPS = resultDPS + "%";

                }
                // Empty only in the 99-or-above case, which leaves the signal row out.
                if (!TextUtils.isEmpty(resultDPS)) {
                    displayableList.add(InfoItem.create(
                            "",
                            getString(StringResources3.ty_wifi_strength),
                            resultDPS,
                            ItemStyle.Alignment.END,
                            ItemIndicator.IndicatorType.NONE,
                            false
                    ));
                }
            }

        }
        updateSettingList(displayableList);
    }

    @Override
    public String getActivityTitle() {
        return getString(StringResources3.ty_equipment_information);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up by the device id held by the base settings activity; a null result drops the
        // id and timezone rows.
        deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        deviceManager = new CameraDeviceManager(devId, this);
        business = new InfoBusiness();
        // Both callbacks build the list, so the page still shows the local rows when the request
        // fails; if the JSON passed is null, only the IP row is missing.
        business.load(devId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                buildInfoList(jsonObject);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                buildInfoList(jsonObject);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The request holder is released first, then the device manager is destroyed and the field
        // cleared.
        if (null != business) {
            business.onDestroy();
        }
        if (deviceManager != null) {
            deviceManager.onDestroy();
            deviceManager = null;
        }
        super.onDestroy();
    }

    /**
     * The rows are informational, so clicks, checks and switches are ignored.
     */
    @Override
    public void onClick(String s) {

    }

    @Override
    public void onChecked(String s, boolean b) {

    }

    @Override
    public void onSwitched(String s, boolean b) {

    }

}
