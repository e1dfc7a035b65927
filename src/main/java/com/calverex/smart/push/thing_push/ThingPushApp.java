/*
 * Routes module calls for the tuya push channel: the "action" value in the bundle chooses between
 * registering and unregistering through ThingPushManager.
 */
package com.calverex.smart.push.thing_push;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingRouter
public class ThingPushApp extends ModuleApp {

    private static final String TAG = "Push-ThingPushApp";

    @Override
    public void route(Context context, String urlString, Bundle bundle, int i) {
        String action = bundle.getString("action");
        L.i(TAG, action);
        // Any other action value falls to the default branch and does nothing; the context, url
        // and int arguments are not used.
        switch (action) {
            case "register":// 注册tuya的token
                ThingPushManager.registerPush();
                break;
            case "unregister":// 取消注册
                ThingPushManager.unregisterPush();
                break;
            default:
                break;
        }


    }


}
