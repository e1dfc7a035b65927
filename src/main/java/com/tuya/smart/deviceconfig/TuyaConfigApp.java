/*
 * Routes named services to device-configuration screens. Each route call first initializes Wifi
 * with the SDK application, derives the BLE support flag from two boolean resources and clears
 * force mode. A service name found in the activity map is launched directly with the caller's
 * bundle as extras. Any other name is matched in a switch that reads its own bundle keys and
 * either starts a screen or hands off to ConfigRouteManager; unknown names do nothing.
 */
package com.tuya.smart.deviceconfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.deviceconfig.base.activity.ConfigAllDMSActivity;
import com.tuya.smart.deviceconfig.discover.activity.DiscoverBleScanDeviceActivity;
import com.tuya.smart.deviceconfig.sub.help.SubDeviceConfigHelpListActivity;
import com.tuya.smart.deviceconfig.sub.search.SubDeviceConfigSearchActivity;
import com.tuya.smart.deviceconfig.utils.wifiutil.Wifi;
import com.tuya.smart.deviceconfig.wired.activity.AddGWSubDevActivity;
import com.calverex.smart.sdk.ThingSdk;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppResources;
import com.calverex.smart.api.module.ModuleApp;
import unnamed.ConfigFlags;
import unnamed.ConfigRouteManager;

public class TuyaConfigApp extends ModuleApp {

    /**
     * Service names launched as plain activities with the bundle added as extras; names in this
     * map never reach the switch below.
     */
    private static final Map<String, Class<? extends Activity>> activityRoutes = new HashMap<>();

    static {
        activityRoutes.put("presentGatewayCategroy", AddGWSubDevActivity.class);
        activityRoutes.put("discover_ble_scan", DiscoverBleScanDeviceActivity.class);
    }

    @Override
    public void route(Context context, String serviceName, Bundle bundle, int requestCode) {
        Wifi.INSTANCE.init(ThingSdk.getApplication());
        boolean isBLESuppport = true;
        boolean isBlemeshSuppport = true;
        // With a null context both flags stay true, so BLE counts as supported.
        if (context != null) {
            isBlemeshSuppport = context.getResources().getBoolean(AppResources.bool.is_need_blemesh_support);
            isBLESuppport = context.getResources().getBoolean(AppResources.bool.is_need_ble_support);
        }
        // Either resource enables BLE; for example blemesh true and ble false still sets it to
        // true.
        ConfigFlags.setBleSupported(isBLESuppport || isBlemeshSuppport);
        // Force mode is reset to false on every route call, whatever the service.
        ConfigFlags.setForceMode(false);

        Class<? extends Activity> activityClass = activityRoutes.get(serviceName);
        if (activityClass != null) {
            Activity activity = null;
            Intent intent = new Intent(context, activityClass);
            intent.putExtras(bundle);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
            // setFlags replaces any flags already on the intent.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // A result is requested only from an Activity with requestCode above 0; requestCode 0
            // or a non-Activity context starts the activity without a result.
            if (context instanceof Activity && requestCode > 0) {
                activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            // Read for every unmapped name, so bundle must be non-null on this path; only the two
            // gateway sub-device cases use gwId.
            String gwId = bundle.getString("gwId");
            switch (serviceName) {
                case "device_gw_sub_device_help_list":
                    SubDeviceConfigHelpListActivity.Companion.start(context, gwId);
                    break;
                case "device_only_search_config_gw_sub":
                    SubDeviceConfigSearchActivity.Companion.start(context, gwId);
                    break;
                // Ignores the bundle: the binding screen starts with no extras.
                case "config_device":
                    // 设备绑定入口
                    Intent configIntent = new Intent(context, ConfigAllDMSActivity.class);
                    // addFlags keeps any other flags, unlike setFlags on the mapped-route path.
                    if (!(context instanceof Activity)) {
                        configIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(configIntent);
                    break;
                case "scan_parse_qrcode_device_bind":
                    String actionName = bundle.getString("action_name");
                    String actionData = bundle.getString("action_data");
                    String sourceFrom = bundle.getString("source_from");
                    ConfigRouteManager.getInstance().bindQrCodeDevice(context, actionName, actionData, sourceFrom);
                    break;
                case "device_gw_sub_config":
                    String productId = bundle.getString("productId");
                    // The key is lowercase devid here, while device_scan_add reads devId; Bundle
                    // keys are case-sensitive.
                    String devId = bundle.getString("devid");
                    ConfigRouteManager.getInstance().startGwSubConfig(context, productId,devId);
                    break;
                case "scan_dev_config":
                    String url = bundle.getString("url");
                    ConfigRouteManager.getInstance().startScanConfig(context, url);
                    break;
                case "device_scan_add":
                    String uuid = bundle.getString("uuid");
                    String devId1 = bundle.getString("devId");
                    ConfigRouteManager.getInstance().startScanAdd(context, uuid, devId1);
                    break;
                case "scan_add_virtual_device":
                    // Passes the whole bundle instead of reading keys here.
                    ConfigRouteManager.getInstance().addVirtualDevice(context, bundle);
                    break;
                case "scan_gprs_dev_config":
                    String uuid1 = bundle.getString("uuid");
                    // The only case that does not pass the context.
                    ConfigRouteManager.getInstance().startGprsConfig(uuid1);
                    break;
                // Unrecognized service names are ignored without any error.
                default:
                    break;
            }
        }


    }
}
