/*
 * Router provider that maps action names to Umeng push calls. register, unregister and initUmeng
 * go to the UmengPushManager singleton, and onAppStart notifies the PushAgent for the caller's
 * context. The other listed actions are accepted but do nothing, and an unlisted action falls
 * through the switch with no effect.
 */
package com.tuya.smart.push;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.router.Provider;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

import unnamed.RouterActionParams;
import unnamed.UmengPushManager;

public class UmengPushProvider extends Provider {
    private static final String TAG = "UmengPushProvider";

    @Override
    public String getKey() {
        // Key that identifies this provider; it matches the class name.
        return "UmengPushProvider";
    }

    @Override
    public void invokeAction(RouterActionParams actionParams) {
        L.d(TAG, actionParams.getAction());
        switch (actionParams.getAction()) {
            case "register":
                UmengPushManager.getInstance().register();
                break;
            case "unregister":
                UmengPushManager.getInstance().unregister();
                break;
            case "initUmeng":
                UmengPushManager.getInstance().initUmeng();
                break;
            case "onAppStart":
                // onAppStart is forwarded only once the Umeng SDK reports it is initialised;
                // before that the action is silently dropped.
                if (UMConfigure.getInitStatus()) {
                    PushAgent.getInstance(actionParams.getContext()).onAppStart();
                }
                break;
            case "resume":
                break;
            case "onPageStart":
                break;
            case "onPause":
                break;

            case "onPageEnd":
                break;
            case "exit":
                break;
            case "event_context":
                break;
            case "event_context_param":
                break;
            case "event_context_param_value":
                break;
            case "error_throwable":
                break;
            case "error_string":
                break;
        }

    }
}
