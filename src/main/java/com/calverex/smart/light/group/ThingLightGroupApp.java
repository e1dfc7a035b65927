/*
 * Routes module URLs for light grouping: the "add_light_group" url records a stat event, then
 * opens the group-creation screen with the caller's bundle as extras. Every other url is ignored.
 */
package com.calverex.smart.light.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.event.stat.ThingStatSdk;
import com.calverex.smart.light.group.activity.LightGroupCreateActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * @Description 分组模块的路由分发
 */
@ThingRouter
public class ThingLightGroupApp extends ModuleApp {

    /**
     * @API 详见文档: {@link ModuleApp#route(Context, String, Bundle, int)}
     */
    @Override
    public void route(Context context, String url, Bundle bundle, int code) {
        if (url.equals("add_light_group")) {
            ThingStatSdk.getInstance().event("thing_pkPg7R5CZFIGysLIxjT612dYQrT2Veuc");
            Intent intent = new Intent(context, LightGroupCreateActivity.class);
            intent.putExtras(bundle);
            // From an Activity the screen starts for a result under the caller's request code. Any
            // other context has no activity task to join, so the intent needs
            // FLAG_ACTIVITY_NEW_TASK and no result comes back.
            if (context instanceof Activity) {
                ActivityUtils.startActivityForResult((Activity) context, intent, code, 0, false);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
