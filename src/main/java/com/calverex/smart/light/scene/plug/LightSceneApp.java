/*
 * Routes light-scene navigation actions from the module router to screens. Adding a scene resets
 * the cached scene detail to an empty bean and opens the create screen. Editing opens the cached
 * detail for the given scene code, or fetches it for the current home when it is not cached. The
 * manage action opens the sort screen, and the setting action opens a fresh create screen with
 * room and scene type extras. Empty or unknown actions do nothing.
 */
package com.calverex.smart.light.scene.plug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;
import com.calverex.smart.light.scene.core.data.LightSceneDataManager;
import com.calverex.smart.light.scene.plug.activity.LightSceneCreateActivity;
import com.calverex.smart.light.scene.plug.api.AbsLightScenePlugService;
import com.calverex.smart.light.scene.plug.api.IPlugLightScene;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingRouter
public class LightSceneApp extends ModuleApp {


    /**
     * With an Activity context, a nonzero request code starts for a result, and a negative one
     * such as -1 gets no result from Android; any other context needs FLAG_ACTIVITY_NEW_TASK to
     * start an activity.
     */
    private void startSceneActivity(Context context, Class<?> clazz, Bundle bundle, int requestCode) {
        if (clazz == null) {
            return;
        }
        Intent intent = new Intent(context, clazz);
        intent.putExtras(bundle);
        if (context instanceof Activity) {
            if (requestCode != 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void route(Context context, String action, Bundle bundle, int requestCode) {

        if (TextUtils.isEmpty(action)) {
            return;
        }
        if ("light_scene_add".equals(action) || "thing_light_scene_add_scene".equals(action)) {
            // Replaces whatever detail an earlier edit left in the cache with an empty one.
            LightSceneDataManager.getInstance().cacheDetail(new LightSceneDetailBean());
            startSceneActivity(context, LightSceneCreateActivity.class, bundle, requestCode);
        } else if ("light_scene_edit".equals(action)) {
            AbsLightScenePlugService plugService = (AbsLightScenePlugService) MicroContext.getService(AbsLightScenePlugService.class.getName());
            if (plugService != null) {
                String sceneCode = bundle.getString("sceneCode");
                if (sceneCode != null) {
                    // A cached detail is used directly; a miss falls through to a fetch for the
                    // current home.
                    LightSceneDetailBean bean = LightSceneDataManager.getInstance().getDetailMapByCode().get(sceneCode);
                    if (bean != null) {
                        // A request code of -1 asks for no result.
                        plugService.openEditScene(context, bean, -1);
                    } else {
                        AbsFamilyService familyService = (AbsFamilyService) MicroContext.getService(AbsFamilyService.class.getName());
                        if (familyService != null){
                            long homeId = familyService.getCurrentHomeId();
                            LightSceneDataManager.getInstance().fetchDetail(homeId, sceneCode, new LightSceneDataManager.SceneDataListener<LightSceneDetailBean>() {
                                @Override
                                public void onSuccess(LightSceneDetailBean result) {
                                    if (result != null){
                                        plugService.openEditScene(context, result, -1);
                                    }
                                }

                                @Override
                                public void onFailure(String errorCode, String errorMsg) {

                                }
                            });
                        }
                    }
                }
            }
        } else if ("thing_light_scene_manage_url".equals(action)) {
            IPlugLightScene service = (AbsLightScenePlugService) MicroContext.getService(AbsLightScenePlugService.class.getName());
            // -1 stands for no room when the key is missing.
            long roomId = bundle.getLong("roomId", -1);
            if(service != null){
                service.openSceneSort(context, roomId, -1);
            }
        } else if ("thing_light_scene_setting_url".equals(action)) {
            if (bundle != null) {
                // A missing roomId defaults to "", which Long.parseLong rejects, so the intent
                // then carries no roomId extra.
                String roomId = bundle.getString("roomId", "");
                String i18nNameStr = bundle.getString("sceneType", null);
                int i18nName = -1;
                if (i18nNameStr != null) {
                    try {
                        // For example "2" gives 2; a non-numeric value is logged and -1 is kept.
                        i18nName = Integer.parseInt(i18nNameStr);
                    } catch (NumberFormatException e) {
                        L.e("LightSceneApp", "sceneType parse error: " + i18nNameStr, e);
                    }
                }

                // This branch builds its own intent and starts it with plain startActivity, so the
                // request code is not used.
                Intent intent = new Intent();
                intent.setClass(context, LightSceneCreateActivity.class);
                intent.putExtra("isEdit", false);

                try {
                    long roomInt = Long.parseLong(roomId);
                    intent.putExtra("roomId", roomInt);
                } catch (Exception e) {
                    L.e("LightSceneApp", "roomId parse error: " + roomId, e);
                }

                intent.putExtra("sceneType", i18nName);

                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } else {
                L.e("LightSceneApp", "MiniApp jump: bundle is null");
            }
        }
    }


}
