/*
 * Supplies the scene tab to a tab host and forwards its fragment, resume and stop events to
 * SceneMainService. The tab view is created only when the context supports scenes. The service is
 * looked up in the registry on every call. When it is not registered, the getters return null and
 * the resume and stop handlers run only the base behavior.
 */
package com.tuya.smart.scene;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.tab.BaseTabWidget;
import com.calverex.smart.api.tab.ITabGetter;
import com.tuya.smart.scene.api.SceneMainService;
import com.tuya.smart.scene.biz.api.R;

import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.SceneSupportChecker;

public class SceneTabGetter extends BaseTabWidget implements ITabGetter {

    public SceneTabGetter() {
    }

    @Override
    public View getTabView(Context parentContext) {
        // Null comes back both when scenes are unsupported and when the service is missing, so
        // callers must handle having no tab view.
        if (SceneSupportChecker.of(parentContext).isSupportScene()) {
            SceneMainService sceneMainService = (SceneMainService) MicroServiceManager.getRegistry().getService(SceneMainService.class.getName());
            if (sceneMainService != null) {
                View sceneView = sceneMainService.createSceneView(parentContext);
                // The content description comes from a string resource, which gives the view a
                // fixed label that accessibility tools can read.
                sceneView.setContentDescription(parentContext.getResources().getString(R.string.auto_test_tab_smart));
                return sceneView;
            }
        }
        return null;
    }

    @Override
    public Fragment getFragment() {
        SceneMainService sceneMainService = (SceneMainService) MicroServiceManager.getRegistry().getService(SceneMainService.class.getName());
        if (sceneMainService != null) {
            return sceneMainService.getSceneFragment();
        }
        return null;
    }

    @Override
    public void onTabResume() {
        // In both resume and stop, the base tab handling runs before the scene service is told.
        super.onTabResume();
        SceneMainService sceneMainService = (SceneMainService) MicroServiceManager.getRegistry().getService(SceneMainService.class.getName());
        if (sceneMainService != null) {
            sceneMainService.onSceneResume();
        }
    }

    @Override
    public void onTabStop() {
        super.onTabStop();
        SceneMainService sceneMainService = (SceneMainService) MicroServiceManager.getRegistry().getService(SceneMainService.class.getName());
        if (sceneMainService != null) {
            sceneMainService.onSceneStop();
        }
    }
}
