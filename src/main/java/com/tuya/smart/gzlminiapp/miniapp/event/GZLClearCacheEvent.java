package com.tuya.smart.gzlminiapp.miniapp.event;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.module.ModuleApp;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil;

/**
 * Handles module events; only "global_clear_event" does anything, clearing the experience cache
 * with no filter (the preview and experience versions' infos and resources that
 * {@link MiniAppPreviewUtil} keeps). Routing is a no-op.
 */
public class GZLClearCacheEvent extends ModuleApp {
    @Override
    public void invokeEvent(String action, Bundle args) {
        L.i("GZL_event", "eventName =" + action);
        if (TextUtils.equals(action, "global_clear_event")){
            MiniAppPreviewUtil.INSTANCE.clearAll();
        }
    }

    @Override
    public void route(Context context, String action, Bundle args, int code) {
    }
}
