package com.tuya.smart.router;

import com.calverex.smart.android.common.utils.L;

import unnamed.RouterActionParams;

/**
 * The older router's action call. The older router's providers are left out for good (nothing
 * hosts or registers them), so a request finds no provider and fails: syncRequest answers null.
 */
public class ActionBusiness {
    private static final String TAG = "ActionBusiness";

    /** The provider's answer as the given type: null, as no provider is registered. */
    public <T> T syncRequest(RouterActionParams params, Class<T> type) {
        L.e(TAG, "no provider " + params.getProvider() + " for " + params.getAction());
        return null;
    }
}
