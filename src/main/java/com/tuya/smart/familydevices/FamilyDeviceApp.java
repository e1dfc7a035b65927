/*
 * Module entry that answers the "family_devices" route by opening the device-sorting screen for a
 * given home; any other uri is ignored.
 */
package com.tuya.smart.familydevices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.familydevices.activity.DevicesSortActivity;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.api.module.ModuleApp;

public class FamilyDeviceApp extends ModuleApp {

    @Override
    public void route(Context context, String uri, Bundle bundle, int requestCode) {
        AppMethodBeat.i(89212);
        if (TextUtils.equals(uri, "family_devices")) {
            Intent intent = new Intent(context, DevicesSortActivity.class);
            // The home id is copied from the bundle into the extra that DevicesSortActivity reads.
            // The context must be an Activity because it is cast before starting.
            intent.putExtra("homeId", bundle.getLong("homeId"));
            ActivityUtils.startActivity((Activity) context, intent, 0, false);
        }
        AppMethodBeat.o(89212);
    }
}
