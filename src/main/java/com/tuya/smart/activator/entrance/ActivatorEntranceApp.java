/*
 * Module entry point that turns a page name and a Bundle into navigation. Every call with a
 * non-null context first initializes Wifi. It then looks for an Activity class registered in
 * activityRoutes and starts it with the Bundle as extras. If none is registered, a fixed set of
 * page names either opens ActivatorEntranceActivity or hands Bundle values to DeviceConfigRouter.
 */
package com.tuya.smart.activator.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.activator.entrance.activity.ActivatorEntranceActivity;
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.calverex.smart.sdk.ThingSdk;

import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.DeviceConfigRouter;

public class ActivatorEntranceApp extends ModuleApp {

    /**
     * Static map shared across instances and keyed by page name; an entry here wins over the
     * built-in switch case with the same name.
     */
    public static final Map<String,
        Class<? extends Activity>> activityRoutes = new HashMap<>();

    @Override
    public void route(Context context, String page, Bundle params, int enterAnim) {
        // A null context returns before any work, including the Wifi initialization.
        if (context==null){
            return ;
        }
        Wifi.INSTANCE.initialize();
        Class<? extends Activity> nextActivity = activityRoutes.get(page);
        if (nextActivity != null) {
            Intent intent = new Intent();
            intent.setClass(context, nextActivity);
            intent.putExtras(params);
            if (!(context instanceof Activity)) {
                // 1 << 28 is Intent.FLAG_ACTIVITY_NEW_TASK, which a non-Activity context needs to
                // start an activity; setFlags replaces any flags already on the intent.
                intent.setFlags(1 << 28);
            }
            // enterAnim is used as the request code, so the result returns to the caller's
            // onActivityResult with that value; zero or a negative value starts the activity
            // without a result.
            if (context instanceof Activity && enterAnim > 0) {
                ((Activity) context).startActivityForResult(intent, enterAnim);
            } else {
                context.startActivity(intent);
            }
        } else {
            // page must be non-null at this point: switching on a null String throws
            // NullPointerException.
            switch (page) {
                // Both names open the same screen, and params is not passed on.
                case "config_device":
                case "config_device_home":
                    // The new-task flag is added when context is not an Activity.
                    Intent configIntent = new Intent(context, ActivatorEntranceActivity.class);
                    if (!(context instanceof Activity)) {
                        configIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(configIntent);
                    break;
                case "device_offline_reconnect":
                    // Bundle.getString returns null for a missing key, and that null is forwarded
                    // unchanged; each case reads its own key names.
                    String devId = params.getString("device_id");
                    DeviceConfigRouter.getInstance().reconnectOffline(context, devId);
                    break;
                case "scan_gprs_dev_config":
                    String id = params.getString("uuid");
                    DeviceConfigRouter.getInstance().startGprsConfig(id);
                    break;
                case "scan_dev_config":
                    String url = params.getString("url");
                    DeviceConfigRouter.getInstance().startScanDevConfig(context, url);
                    break;
                case "scan_parse_qrcode_device_bind":
                    String actionNo = params.getString("action_name");
                    String switchCode = params.getString("action_data");
                    String from = params.getString("source_from");
                    DeviceConfigRouter.getInstance().startScanParseBind(context, actionNo, switchCode, from);
                    break;
                case "device_scan_add":
                    String uuid = params.getString("uuid");
                    String virtualId = params.getString("devId");
                    DeviceConfigRouter.getInstance().startDeviceScanAdd(context, uuid, virtualId);
                    break;
                case "device_gw_sub_config":
                    String productId = params.getString("productId");
                    // The key is lowercase "devid", unlike "devId" in the case above; keys are
                    // case-sensitive.
                    String gwDevId = params.getString("devid");
                    DeviceConfigRouter.getInstance().startGwSubConfig(context, productId, gwDevId);
                    break;
                case "scan_add_virtual_device":
                    // The whole Bundle is handed over instead of single values.
                    DeviceConfigRouter.getInstance().addVirtualDevice(context, params);
                    break;
                // Unknown page names are ignored without any feedback.
                default:
                    break;
            }

        }
    }
}
