/*
 * Routes named requests to the BLE pairing screens, copying the caller's bundle into the intent as
 * extras. bleScan opens the scan screen without expecting a result. The three configuration routes
 * are opened for a result under the given requestCode, and any other name does nothing. Both start
 * helpers check whether the Context is an Activity, since a non-Activity Context needs
 * FLAG_ACTIVITY_NEW_TASK to start a screen.
 */
package com.tuya.smart.bleconfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;

import com.tuya.smart.bleconfig.activity.BLEDeviceScanActivity;
import com.tuya.smart.bleconfig.activity.BleConfigProgressActivity;
import com.tuya.smart.bleconfig.activity.FreeBleWifiDevConfigActivity;
import com.tuya.smart.bleconfig.activity.WifiDevConfigActivity;
import com.calverex.stencil.utils.ActivityUtils;

import unnamed.RouteModuleApp;

public class BleModuleApp extends RouteModuleApp {
    @Override
    public void route(Context context, String name, Bundle configBundle, int requestCode) {
         // Names are compared with TextUtils.equals, so a null name matches no route and falls
         // through.
         if (TextUtils.equals("bleScan", name)) {
            Intent intent = new Intent(context, BLEDeviceScanActivity.class);
            intent.putExtras(configBundle);
             startActivityDirect(context,intent);
        } else if (TextUtils.equals("single_ble_config", name)) {
            Intent intent = new Intent(context, BleConfigProgressActivity.class);
            intent.putExtras(configBundle);
             startActivityForResultDirect(context,intent,requestCode);
        } else if (TextUtils.equals("wifi_ble_config", name)) {
            Intent intent = new Intent(context, FreeBleWifiDevConfigActivity.class);
            intent.putExtras(configBundle);
             startActivityForResultDirect(context,intent,requestCode);
        } else if (TextUtils.equals("wifi_ble_normal_config", name)) {
            Intent intent = new Intent(context, WifiDevConfigActivity.class);
            intent.putExtras(configBundle);
             startActivityForResultDirect(context,intent,requestCode);
        }
    }

    private void startActivityDirect(Context context, Intent intent) {
         // From an Activity the start goes through ActivityUtils with the shown flags; any other
         // Context starts the screen in a new task.
         if (context instanceof Activity) {
            ActivityUtils.startActivity((Activity) context, intent, 0, false);
        } else {
             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             ContextCompat.startActivity(context,intent,null);
        }
    }

    /**
     * Only an Activity context can receive the result. From any other Context the screen starts in
     * a new task, requestCode is ignored and no result comes back.
     */
    private void startActivityForResultDirect(Context context, Intent intent, int requestCode) {
         if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             ContextCompat.startActivity(context,intent,null);
        }
    }
}
