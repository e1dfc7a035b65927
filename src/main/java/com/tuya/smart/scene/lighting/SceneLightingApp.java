/*
 * Routes the "addLightingScene" path to the lighting scene creation screen. It looks up the
 * registered SceneLightingService, stores a fresh empty LightSmartSceneBean as the current scene
 * in LightSceneCache, and then asks the service to open the creation flow. Any other path, or an
 * empty one, is ignored.
 */
package com.tuya.smart.scene.lighting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean;
import com.tuya.smart.scene.lighting.api.SceneLightingService;

import unnamed.LightSceneCache;
import com.calverex.smart.api.module.ModuleApp;
import unnamed.ServiceFinder;

public class SceneLightingApp extends ModuleApp {
    @Override
    public void route(Context packageContext, String urlPath, Bundle extras, int requestCode) {
        if (TextUtils.isEmpty(urlPath)) {
            return;
        }
        switch (urlPath) {
            case "addLightingScene":
                SceneLightingService sceneLightingService = (SceneLightingService) ServiceFinder.findService(SceneLightingService.class.getName());
                LightSmartSceneBean sceneBean = new LightSmartSceneBean();
                // The blank bean is cached before navigation, whether or not the service lookup
                // succeeded.
                LightSceneCache.getInstance().setCurrentScene(sceneBean);
                if (sceneLightingService != null) {
                    // A requestCode of -1 makes gotoCreateScene take its plain start path, because
                    // it only starts for a result when the code is above zero.
                    sceneLightingService.gotoCreateScene(packageContext, -1);
                }
                break;
        }
    }
}
