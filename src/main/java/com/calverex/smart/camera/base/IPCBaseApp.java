/*
 * Module entry for the camera code: routing does nothing, and invokeEvent logs every event name,
 * also clearing the camera cache through CacheManagerUtil when the event is "global_clear_event".
 */
package com.calverex.smart.camera.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.camera.base.utils.CacheManagerUtil;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.camera.utils.L;

public class IPCBaseApp extends ModuleApp {
    @Override
    public void route(Context context, String event, Bundle bundle, int resultCode) {
    }

    @Override
    public void invokeEvent(String eventName, Bundle params) {
        L.info("IPC_event","eventName =" + eventName);
        if (TextUtils.equals(eventName,"global_clear_event")){
            CacheManagerUtil.clearCache();
        }
    }
}
