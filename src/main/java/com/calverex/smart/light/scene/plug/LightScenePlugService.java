/*
 * Implements the light-scene plug service by opening the dimming, create, edit and sort screens
 * and by forwarding sort listeners and scene execution to their helpers. Create and edit both
 * write the scene detail cache before the create screen opens: an empty bean for a new scene, the
 * given bean for an edit. launchIntent and launchIntentViaUtils pick how to start an activity from
 * the context type and the request code.
 */
package com.calverex.smart.light.scene.plug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;
import com.calverex.smart.light.scene.core.data.LightSceneDataManager;
import com.calverex.smart.light.scene.plug.activity.LightSceneCreateActivity;
import com.calverex.smart.light.scene.plug.activity.LightSceneSortActivity;
import com.calverex.smart.light.scene.plug.api.AbsLightScenePlugService;
import com.calverex.smart.light.scene.plug.api.listener.ILightSceneSortListener;
import com.calverex.smart.light.scene.plug.dimming.activity.DimmingActivity;
import com.calverex.smart.light.scene.plug.manage.LightSceneRefreshManager;
import com.calverex.smart.light.scene.plug.utils.LightSceneExecuteUtil;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.stencil.utils.ActivityUtils;

@ThingRequireApi
@ThingService
public class LightScenePlugService extends AbsLightScenePlugService {

    @Override
    public void openDimming(Context context, long roomId) {
        Intent intent = new Intent(context, DimmingActivity.class);
        intent.putExtra("roomId", roomId);

        // -1 starts the dimming screen without asking for a result.
        launchIntent(context, intent, -1);
    }

    @Override
    public void openCreateScene(Context context, int requestCode) {
        LightSceneDataManager.getInstance().cacheDetail(new LightSceneDetailBean());
        Intent intent = new Intent();
        intent.setClass(context, LightSceneCreateActivity.class);
        launchIntent(context, intent, requestCode);
    }

    @Override
    public void openEditScene(Context context, LightSceneDetailBean bean, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, LightSceneCreateActivity.class);
        intent.putExtra("isEdit", true);
        // A null bean opens the editor with only the isEdit flag and leaves the cached detail as
        // it was.
        if (bean != null) {
            String parentId = bean.getParentRegionId();
            long roomId;
            try {
                // A null or non-numeric parent region id throws here and is caught, leaving out
                // the roomId extra while the code and type are still added.
                roomId = Long.parseLong(parentId);
                intent.putExtra("roomId", roomId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.putExtra("sceneCode", bean.getCode());
            intent.putExtra("sceneType", bean.getSceneType());
            LightSceneDataManager.getInstance().cacheDetail(bean);
        }

        launchIntent(context, intent, requestCode);
    }

    @Override
    public void openSceneSort(Context context, long roomId, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, LightSceneSortActivity.class);
        // Room ids of 0 or below, such as the -1 default in LightSceneApp, mean no room and add no
        // extra.
        if (roomId > 0) {
            intent.putExtra("roomId", roomId);
        }

        launchIntentViaUtils(context, intent, requestCode, 3);
    }

    @Override
    public void addSortListener(ILightSceneSortListener listener) {
        // LightSceneRefreshManager holds the registration, so a listener added here stays until
        // removeSortListener is called.
        LightSceneRefreshManager.INSTANCE.addSortListener(listener);
    }

    @Override
    public void removeSortListener(ILightSceneSortListener listener) {
        LightSceneRefreshManager.INSTANCE.removeSortListener(listener);
    }

    @Override
    public void executeScene(Context context, String code, IResultCallback callback) {
        LightSceneExecuteUtil.executeScene(context, code, callback);
    }

    private void launchIntent(Context context, Intent intent, int requestCode) {
        if (!(context instanceof Activity)) {
            // setFlags replaces any flags already on the intent, and a request code is ignored for
            // a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // Only positive codes ask for a result, so 0 and -1 both start normally.
            if (requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }

    private void launchIntentViaUtils(Context context, Intent intent, int requestCode, int animateType) {
        if (!(context instanceof Activity)) {
            // This path bypasses ActivityUtils, so animateType has no effect for a non-Activity
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            if (requestCode > 0) {
                ActivityUtils.startActivityForResult(((Activity) context), intent, requestCode, animateType, false);
            } else {
                ActivityUtils.startActivity(((Activity) context), intent, animateType, false);
            }
        }
    }

}
