/*
 * Passes actions that arrive through the router to the FCM push manager singleton. "register" and
 * "unregister" call the matching method, and any other action is logged and then ignored.
 */
package com.tuya.smart.fcmpush;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.router.Provider;

import unnamed.FcmPushManager;
import unnamed.RouterActionParams;

public class FcmPushProvider extends Provider {
    private static final String TAG = "FcmPushProvider";
    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    public void invokeAction(RouterActionParams actionParams) {
        L.d(TAG, actionParams.getAction());
        switch (actionParams.getAction()) {
            case "register":
                FcmPushManager.getInstance().register();
                break;
            case "unregister":
                FcmPushManager.getInstance().unregister();
                break;
            default:
                break;
        }
    }
}
