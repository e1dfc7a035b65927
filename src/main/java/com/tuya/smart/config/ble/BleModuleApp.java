/*
 * Routes BLE configuration schema strings to their activities, copying the caller's bundle into
 * the intent as extras. "bleScan" opens the scan list with a plain start. The four configuration
 * and success screens are started for a result under the caller's requestCode. An unknown schema
 * launches nothing. When the context is not an Activity, both launch helpers add the new-task flag
 * and start normally, so no result is delivered back in that case.
 */
package com.tuya.smart.config.ble;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.config.ble.activity.BLEDeviceScanActivity;
import com.tuya.smart.config.ble.activity.BleConfigProgressActivity;
import com.tuya.smart.config.ble.activity.BleConfigSuccessActivity;
import com.tuya.smart.config.ble.activity.FreeBleWifiDevConfigActivity;
import com.tuya.smart.config.ble.activity.WifiDevConfigActivity;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.api.module.ModuleApp;
import androidx.core.content.ContextCompat;

public class BleModuleApp extends ModuleApp {
    @Override
    public void route(Context context, String schema, Bundle bundle, int requestCode) {
        AppMethodBeat.i(55554);
        if (TextUtils.equals("bleScan", schema)) {
            Intent intent = new Intent(context, BLEDeviceScanActivity.class);
            intent.putExtras(bundle);
            // The scan screen is started without a request code, so it returns no result to the
            // caller.
            launchIntent(context, intent);
        } else if (TextUtils.equals("single_ble_config", schema)) {
            Intent intent = new Intent(context, BleConfigProgressActivity.class);
            intent.putExtras(bundle);
            launchIntentForResult(context, intent, requestCode);
        } else if (TextUtils.equals("wifi_ble_config", schema)) {
            Intent intent = new Intent(context, FreeBleWifiDevConfigActivity.class);
            intent.putExtras(bundle);
            launchIntentForResult(context, intent, requestCode);
        } else if (TextUtils.equals("wifi_ble_normal_config", schema)) {
            Intent intent = new Intent(context, WifiDevConfigActivity.class);
            intent.putExtras(bundle);
            launchIntentForResult(context, intent, requestCode);
        } else if (TextUtils.equals("ble_config_success", schema)) {
            Intent intent = new Intent(context, BleConfigSuccessActivity.class);
            intent.putExtras(bundle);
            launchIntentForResult(context, intent, requestCode);
        }
        AppMethodBeat.o(55554);
    }

    private void launchIntent(Context activity, Intent intent) {
        AppMethodBeat.i(55555);
        if (activity instanceof Activity) {
            ActivityUtils.startActivity((Activity)activity, intent, 0, false);
        } else {
            // setFlags replaces any flags already on the intent. Starting from a non-Activity
            // context requires the new-task flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextCompat.startActivity(activity, intent, null);
        }
        AppMethodBeat.o(55555);
    }

    private void launchIntentForResult(Context activity, Intent intent, int requestCode) {
        AppMethodBeat.i(55556);
        if (activity instanceof Activity) {
            ((Activity)activity).startActivityForResult(intent, requestCode);
        } else {
            // This branch calls startActivity rather than startActivityForResult, so requestCode
            // is dropped here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextCompat.startActivity(activity, intent, null);
        }
        AppMethodBeat.o(55556);
    }
}
