/*
 * Routes module URLs to the single-room scene sort screen and reacts to global user events by
 * resetting scene UI state. route() only accepts the "light_scene_sort_single_room" URL and passes
 * the bundle and request code to navigate(). invokeEvent() splits "global_user_event" into a login
 * path and a logout path.
 */
package com.calverex.smart.light.scene.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.light.scene.room.activity.LightSceneSortSingleRoomActivity;
import com.calverex.smart.light.scene.ui.manager.LightDpcManager;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingRouter
public class LightSceneRoomApp extends ModuleApp {

    /**
     * Starts the target screen with the bundle as extras and does nothing when cls is null. A
     * request code is only used when the context is an Activity, because startActivityForResult
     * exists only there.
     */
    private void navigate(Context context, Class<?> cls, Bundle bundle, int requestCode) {
        if (cls != null) {
            Intent intent = new Intent(context, cls);
            intent.putExtras(bundle);
            if (context instanceof Activity) {
                // A request code of 0 means no result is expected, so the plain startActivity call
                // is used.
                if (requestCode != 0) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            } else {
                // A non-Activity context such as the application has no task of its own, and
                // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void invokeEvent(String type, Bundle bundle) {
        super.invokeEvent(type, bundle);
        if ("global_user_event".equals(type)) {
            // A missing "login" key reads as false, so it is handled as a logout; the logout path
            // turns DPC mode off before clearing scene data.
            if (bundle.getBoolean("login")) {
                LightSceneUIDataManager.INSTANCE.onLogin();
            } else {
                LightDpcManager.INSTANCE.setDpcMode(false);
                LightSceneUIDataManager.INSTANCE.onLogout();
            }
        }
    }

    @Override
    public void route(Context context, String url, Bundle bundle, int i) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if ("light_scene_sort_single_room".equals(url)) {
            navigate(context, LightSceneSortSingleRoomActivity.class, bundle, i);
        }
    }
}
