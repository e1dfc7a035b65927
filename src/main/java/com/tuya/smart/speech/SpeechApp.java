/*
 * Module entry that routes to the assistant screen. It logs one stats event when the stats service
 * is present, then starts AssisantMainActivity with the given extras. The launch path depends on
 * whether the context is an activity.
 */
package com.tuya.smart.speech;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.speech.activity.AssisantMainActivity;
import com.tuya.smart.statapi.StatService;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.api.service.MicroServiceManager;

public class SpeechApp extends ModuleApp {
    @Override
    public void route(Context context, String route, Bundle extras, int flags) {
        Intent intent;
        // The lookup can return null, so each tracking call is guarded and routing still goes
        // ahead without stats.
        StatService statService = (StatService) MicroServiceManager.getInstance().getService(StatService.class.getName());
        if (context instanceof Activity) {
            if (statService != null) {
                statService.trackAppEvent("15e7d4b13ddda6bee698c8d1c1d7cc18");
            }
            intent = new Intent(context, AssisantMainActivity.class);
            intent.putExtras(extras);
            // An activity context launches through ActivityUtils with its fixed arguments, and the
            // return skips the non-activity path below.
            ActivityUtils.startActivity((Activity) context, intent, 3, false);
            return;
        }
        if (statService != null) {
            statService.trackAppEvent("15e7d4b13ddda6bee698c8d1c1d7cc18");
        }
        // Started outside an activity, so a new task is required
        intent = new Intent(context, AssisantMainActivity.class);
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(extras));
    }
}
