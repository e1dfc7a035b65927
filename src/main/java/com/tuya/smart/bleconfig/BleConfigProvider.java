/*
 * Turns router actions into BLE configuration state. It registers two activity routes.
 * invokeAction switches on the action string and passes the call to one of three parsers, which
 * unpack named parameters and hand them to a scan-filter registry or a config-status dispatcher.
 * The constructor starts a foreground notification through a helper before any action is handled.
 * Unknown actions fall to the default branch and are ignored.
 */
package com.tuya.smart.bleconfig;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.bleconfig.activity.BLEDeviceConfigActivity;
import com.tuya.smart.bleconfig.activity.BLEDeviceScanActivity;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.router.Provider;
import com.calverex.smart.sdk.constant.ServiceNotification;

import unnamed.RouterActionParams;
import unnamed.ServiceNotificationHelper;
import unnamed.ScanFilterRegistry;
import unnamed.ConfigStatusDispatcher;

public class BleConfigProvider extends Provider {

    private static final String TAG = "BleConfigProvider";

    public static final String CONFIG_TYPE_SINGLE = "config_type_single";
    public static final String CONFIG_TYPE_AVS = "config_type_avs";
    public static final String CONFIG_TYPE_TOGETHER = "config_type_together";


    private static final String ACTION_REGISTER_FUNC = "action_register_func";
    private static final String KEY_REGISTER_PROVIDER_NAME = "provider_name";
    private static final String KEY_REGISTER_SCAN_FUNC = "scan_filter_func";

    private static final String ACTION_DEV_INFO_UPDATE = "action_dev_info_update";

    private static final String ACTION_CONFIG_PROCESS = "action_config_process";
    private static final String KEY_CONFIG_STATUS = "key_config_status";
    private static final String KEY_CONFIG_MSG = "key_config_msg";
    private static final String KEY_CONFIG_UUID = "key_config_uuid";
    private static final String KEY_CONFIG_DEV_ID = "key_config_dev_id";

    public static final int VALUE_STATUS_SUCCESS = 1;
    public static final int VALUE_STATUS_FAIL = 2;

    public BleConfigProvider() {
        // Passes the shared notification's id and object, so each construction of the provider
        // repeats this startForeground call.
        ServiceNotificationHelper.getInstance().startForeground(ServiceNotification.getInstance().getNotificationId(),
                ServiceNotification.getInstance().getNotification());
    }

    @Override
    protected void loadActivityRouter() {
        // Each route key maps to one activity class; renaming a key changes the name a caller must
        // pass to open that screen.
        addActivityRouter("bleConfig", BLEDeviceConfigActivity.class);
        addActivityRouter("bleScan", BLEDeviceScanActivity.class);
    }

    @Override
    public String getKey() {
        // getKey returns TAG, so TAG also serves as this provider's router key, and editing it
        // changes that key.
        return TAG;
    }

    @Override
    public void invokeAction(RouterActionParams params) {
        switch (params.getAction()) {
            case ACTION_REGISTER_FUNC:
                parseRegisterFunc(params);
                break;
            case ACTION_DEV_INFO_UPDATE:
                parseDevInfoUpdateAction(params);
                break;
            case ACTION_CONFIG_PROCESS:
                parseConfigProcess(params);
                break;
            default:
                break;
        }
    }

    private void parseConfigProcess(RouterActionParams params) {
        // The Integer cast unboxes into an int, so a missing status throws NullPointerException
        // and a value of another type throws ClassCastException, in both cases before the
        // dispatcher runs.
        int status = (Integer) params.getParam(KEY_CONFIG_STATUS);
        String msg = (String) params.getParam(KEY_CONFIG_MSG);
        String uuid = (String) params.getParam(KEY_CONFIG_UUID);
        String devId = (String) params.getParam(KEY_CONFIG_DEV_ID);
        ConfigStatusDispatcher.updateConfigStatus(devId, uuid, status, msg);
    }

    private void parseRegisterFunc(RouterActionParams params) {
        // String.valueOf turns a missing name into the text "null" rather than a null reference,
        // and registration goes on with that text as the name.
        String providerName = String.valueOf(params.getParam(KEY_REGISTER_PROVIDER_NAME));
        Object scanFilterFuncNameObj = params.getParam(KEY_REGISTER_SCAN_FUNC);
        // Only a non-null filter value is registered; its toString form is stored, so any object
        // type is accepted.
        if (scanFilterFuncNameObj != null) {
            ScanFilterRegistry.getInstance().registerScanFilter(providerName, scanFilterFuncNameObj.toString());
        }
    }

    private void parseDevInfoUpdateAction(RouterActionParams params) {
        String data = (String) params.getParam("data");
        // A null result from parsing skips the update; malformed JSON text throws from parseObject
        // instead.
        ScanDeviceBean scanDeviceBean = JSONObject.parseObject(data, ScanDeviceBean.class);
        if (scanDeviceBean != null) {
            ConfigStatusDispatcher.updateDevInfo(scanDeviceBean);
        }
    }
}
