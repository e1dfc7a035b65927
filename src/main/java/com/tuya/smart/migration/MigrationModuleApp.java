/*
 * Routes migration navigation requests to one of two activities, copying the caller's bundle into
 * the launched intent as extras. The "GatewayMigration" route picks the activity from the bundle's
 * transfer status. Any other route is looked up in a static name-to-activity table.
 */
package com.tuya.smart.migration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.migration.activity.MigrationLoadingActivity;
import com.calverex.smart.migration.activity.SubDeviceMigrationActivity;

import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.api.module.ModuleApp;

public class MigrationModuleApp extends ModuleApp {
    /**
     * Filled once in the static block. Keys are route names accepted by route, and each value is
     * the activity that name opens.
     */
    public static final Map<String, Class<? extends Activity>> routeTargets = new HashMap<>();

    static {
        routeTargets.put("inMigration", MigrationLoadingActivity.class);
        routeTargets.put("inputCodeMigration", SubDeviceMigrationActivity.class);
    }

    @Override
    public void route(Context context, String router, Bundle bundle, int code) {
        Class<? extends Activity> target;
        if (TextUtils.equals(router, "GatewayMigration")) {
            // While the gateway is still initialising, show the loading page; otherwise ask for the sub-device code
            String status = bundle.getString("transferStatus");
            // These three statuses are the same stages MigrationLoadingActivity turns into status
            // text. Any other status, or a missing one read as null, goes to the sub-device code
            // page.
            if (TextUtils.equals(status, "DEVICE_CONFIG_INIT")
                    || TextUtils.equals(status, "DEVICE_DATA_INIT")
                    || TextUtils.equals(status, "OS_CONFIG_INIT")) {
                Intent intent = new Intent(context, MigrationLoadingActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, SubDeviceMigrationActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        } else {
            target = routeTargets.get(router);
            Intent intent = new Intent(context, target);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

    }
}
