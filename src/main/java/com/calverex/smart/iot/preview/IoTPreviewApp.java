/*
 * Handles the "scanPreviewIoTConfig" route only when the host app's "appId" integer resource
 * matches one of a fixed list. In that case it opens IoTPreviewDialogActivity with the caller's
 * extras; any other path or app falls through without action.
 */
package com.calverex.smart.iot.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.iot.preview.activity.IoTPreviewDialogActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.Arrays;
import java.util.List;

@ThingRouter
public class IoTPreviewApp extends ModuleApp {
    private static final List<Integer> appIds = Arrays
            .asList(19, 1233006116);

    @Override
    public void route(Context context, String path, Bundle extras, int requestCode) {
        // getIdentifier returns 0 when the app defines no such resource, which leaves isSmartLife
        // false.
        int appIdResId = context.getResources().getIdentifier("appId", "integer", context.getPackageName());
        boolean isSmartLife = false;
        if (appIdResId != 0) {
            int appId = context.getResources().getInteger(appIdResId);
            isSmartLife = appIds.contains(appId);
        }
        L.i("IotHomePreview", "isSmartLife: " + isSmartLife);
        if (isSmartLife && path.equals("scanPreviewIoTConfig")) {
            // Skips the launch when the calling activity is already finishing.
            if (((Activity) context).isFinishing()) return;
            Intent intent = new Intent(context, IoTPreviewDialogActivity.class);
            intent.putExtras(extras);
            context.startActivity(intent);
        }
    }
}
