/*
 * Routing entry for the group module: every route request, whatever its path, opens
 * GroupListActivity with the path, extras and request code.
 */
package com.tuya.smart.group;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.group.activity.GroupListActivity;

import com.calverex.smart.api.module.ModuleApp;

public class GroupModuleApp extends ModuleApp {
    @Override
    public void route(Context activity, String path, Bundle requestData, int requestCode) {
        GroupListActivity.launch(activity, path, requestData, requestCode);
    }
}
