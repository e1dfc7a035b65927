/*
 * Routes the "single_ble_ota_upgrade" URL to BLEOTAActivity and passes the request's devId through
 * as an extra. An empty URL, a null context, or any other URL is ignored.
 */
package com.tuya.smart.bleota;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.bleota.activity.BLEOTAActivity;

import com.calverex.smart.api.module.ModuleApp;

public class BleOtaModuleApp extends ModuleApp {
    @Override
    public void route(Context context, String url, Bundle requestData, int requestCode) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (TextUtils.equals("single_ble_ota_upgrade", url)) {
            // requestData must be non-null for this URL; a missing devId is passed on as null.
            final String devId = requestData.getString("devId");
            Intent intent = new Intent(context, BLEOTAActivity.class);
            intent.putExtra("devId", devId);
            context.startActivity(intent);
        }
    }
}
