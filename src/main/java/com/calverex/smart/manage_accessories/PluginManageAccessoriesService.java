/*
 * Opens the accessory management activity for a device id, passing the id as the "intent_deviceId"
 * extra.
 */
package com.calverex.smart.manage_accessories;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.manage_accessories_api.IPluginManageAccessoriesService;
import com.tuya.smart.panel.base.accessory.ManageAccessoriesActivity;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class PluginManageAccessoriesService extends IPluginManageAccessoriesService {

    public PluginManageAccessoriesService() {
    }

    @Override
    public void startManageAccessories(Context context, String devId, int requestCode) {
        Intent intent = new Intent(context, ManageAccessoriesActivity.class);
        intent.putExtra("intent_deviceId", devId);

        // Starting an activity from a non-Activity context requires a new task.
        boolean isActivity = context instanceof Activity;
        if (!isActivity)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A result is only requested from an Activity with a request code above zero; a code of 0
        // or below starts the screen without expecting a result.
        if (isActivity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

}
