/*
 * Routes two mini-app target names to the light scene screens, choosing between the guide and the
 * mini app by a stored preference flag. Targets other than those two start nothing.
 */
package com.calverex.smart.light.scene.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.light.scene.home.activity.LightSceneGuideActivity;
import com.calverex.smart.light.scene.home.activity.LightSceneMiniAppActivity;
import com.calverex.smart.light.scene.home.util.LightAnimUtil;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingRouter
public class LightSceneHomeApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        // Accepts either the literal target or a second name built at runtime by reversing a fixed
        // string; both lead to the same screens.
        if ("thing_light_scene_mini_app".equals(target)
                || new StringBuilder("ppa_inim_enecs_thgil_yt").reverse().toString().equals(target)) {
            // LightSceneGuideActivity writes this flag true when its start button is tapped, so
            // once set, later routes open the mini app directly.
            if(PreferencesUtil.getBoolean("light_scene_mini_guide")){
                context.startActivity(new Intent(context, LightSceneMiniAppActivity.class));
            }else {
                context.startActivity(new Intent(context, LightSceneGuideActivity.class));
            }
            // Casts the context to Activity, so callers must route with an Activity context or
            // this throws ClassCastException.
            LightAnimUtil.applyOpenAnim((Activity) context);
        }
    }

}
