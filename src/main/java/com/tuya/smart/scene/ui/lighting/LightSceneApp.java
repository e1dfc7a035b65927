/*
 * Handles routing for the page name "ty_light_scene_mini_app" and ignores every other page name. A
 * stored preference decides whether the guide page or the mini app itself opens, and then the
 * caller's transition-out animation runs.
 */
package com.tuya.smart.scene.ui.lighting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.scene.ui.lighting.activity.LightSceneGuideActivity;
import com.tuya.smart.scene.ui.lighting.activity.LightSceneMiniAppActivity;

import com.calverex.stencil.utils.ActivityUtils;
import unnamed.RouteService;

public class LightSceneApp extends RouteService {

    @Override
    public void route(Context context, String pageName, Bundle bundle, int requestCode) {
        if("ty_light_scene_mini_app".equals(pageName)) {
            // The guide page sets this flag when its got button is tapped, so once the guide has
            // been confirmed it is skipped.
            if(PreferencesUtil.getBoolean("light_scene_mini_guide")){
                context.startActivity(new Intent(context, LightSceneMiniAppActivity.class));
            }else {
                context.startActivity(new Intent(context, LightSceneGuideActivity.class));
            }
            // The context must be an Activity, because it is cast here after the new page has
            // already been started.
            ActivityUtils.transitionOut((Activity) context);
        }
    }
}
