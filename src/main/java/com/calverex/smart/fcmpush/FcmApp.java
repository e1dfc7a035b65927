/*
 * Routes module actions from the bundle's "action" string. "register" asks FcmManager to fetch and
 * register the FCM token, "unregister" deletes it, and any other action is ignored.
 */
package com.calverex.smart.fcmpush;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.fcmpush.fcm.FcmManager;
import com.calverex.smart.push.api.CheckPackageExistUtils;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingRouter
public class FcmApp extends ModuleApp {

    @Override
    public void route(Context context, String uriPath, Bundle bundle, int requestCode) {
        switch (bundle.getString("action")) {
            case "register":
                FcmManager.getInstance().registerToken();
                break;
            case "unregister":
                // The token is deleted only when this package check is false, the same condition
                // under which registerToken proceeds.
                if (!CheckPackageExistUtils.isPackageExist()) {
                    FcmManager.getInstance().deleteToken();
                }
                break;
        }
    }
}
