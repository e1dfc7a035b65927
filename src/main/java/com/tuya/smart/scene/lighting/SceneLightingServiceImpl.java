/*
 * Opens LightingSceneCreateActivity from any Context. A non-Activity context has no task to join,
 * so the intent gets FLAG_ACTIVITY_NEW_TASK. An Activity starts the screen through ActivityUtils,
 * and only asks for a result when requestCode is positive.
 */
package com.tuya.smart.scene.lighting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.scene.lighting.activity.LightingSceneCreateActivity;
import com.tuya.smart.scene.lighting.api.SceneLightingService;

import com.calverex.stencil.utils.ActivityUtils;

public class SceneLightingServiceImpl extends SceneLightingService {
    @Override
    public void gotoCreateScene(Context context, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, LightingSceneCreateActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // Zero or negative codes, such as the -1 passed by SceneLightingApp, take the plain
            // start path.
            if (requestCode > 0) {
                ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 0, false);
            } else {
                ActivityUtils.startActivity((Activity) context, intent, 0, false);
            }
        }
    }
}
