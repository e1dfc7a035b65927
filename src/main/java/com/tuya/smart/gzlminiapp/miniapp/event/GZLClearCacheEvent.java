package com.tuya.smart.gzlminiapp.miniapp.event;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;

import unnamed.ExperienceHelper;
import unnamed.ModuleEventHandler;

/**
 * Handles module events; only "global_clear_event" does anything, clearing the experience cache
 * with no filter. Routing is a no-op.
 */
public class GZLClearCacheEvent extends ModuleEventHandler {
    @Override
    public void invokeEvent(String action, Bundle args) {
        L.i("GZL_event", "eventName =" + action);
        if (TextUtils.equals(action, "global_clear_event")){
            ExperienceHelper.INSTANCE.clearCache(null);
        }
    }

    @Override
    public void route(Context context, String action, Bundle args, int code) {
    }
}
