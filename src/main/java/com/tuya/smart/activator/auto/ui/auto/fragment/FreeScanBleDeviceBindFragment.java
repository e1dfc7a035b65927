/*
 * Sets up a bind screen whose presenter is BleBindPresenter, fed a device uuid and a scan bean.
 * newInstance packs both into the fragment arguments, with the bean as a fastjson string. onCreate
 * reads them back before the base class calls createPresenter. finishWithResult sends the outcome
 * to the host activity in an Intent and closes it.
 */
package com.tuya.smart.activator.auto.ui.auto.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;

import unnamed.BleBindPresenter;
import unnamed.BindPresenter;

public class FreeScanBleDeviceBindFragment extends FreeScanDeviceBindFragment {

    private DeviceScanConfigBean scanBean;
    private String deviceUuid;

    public static FreeScanBleDeviceBindFragment newInstance(String deviceUuid, DeviceScanConfigBean scanBean){
        FreeScanBleDeviceBindFragment fragment = new FreeScanBleDeviceBindFragment();
        Bundle arguments = new Bundle();
        arguments.putString("key_device_uuid",deviceUuid);
        // The bean travels as JSON text and is parsed into a new instance in onCreate, so the
        // presenter receives a copy rather than the caller's object.
        arguments.putString("scan_bean", JSONObject.toJSONString(scanBean));
        fragment.setArguments(arguments);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, both fields stay null and are passed to the presenter as null.
        if (arguments != null) {
            deviceUuid = arguments.getString("key_device_uuid");
            scanBean = JSONObject.parseObject(arguments.getString("scan_bean"), DeviceScanConfigBean.class);
        }
    }

    @Override
    protected BindPresenter createPresenter() {
        return new BleBindPresenter(getActivity(), this, this, deviceUuid, scanBean);
    }

    public void finishWithResult(boolean isSuccess, String deviceName, String uuid,String deviceId, ThingDeviceActiveLimitBean errorBean) {
        Intent intent = new Intent();
        intent.putExtra("key_uuid", uuid);
        intent.putExtra("key_deviceName", deviceName);
        // Success adds only the device id. Failure needs a non-null errorBean and copies its five
        // fields. The result code is RESULT_OK either way, so the receiver tells the cases apart
        // by which keys are present.
        if (isSuccess) {
            intent.putExtra("key_deviceId", deviceId);
        } else {
            intent.putExtra("key_error_code", errorBean.getErrorCode());
            intent.putExtra("key_error_devId", errorBean.getId());
            intent.putExtra("key_error_msg", errorBean.getErrorMsg());
            intent.putExtra("key_error_iconUrl", errorBean.getIconUrl());
            intent.putExtra("key_error_name", errorBean.getName());
        }
        host.setResult(Activity.RESULT_OK, intent);
        host.finish();
    }
}
