/*
 * Routes a string key to an Activity class through a static lookup table and starts it with the
 * given extras. It chooses between a result-returning start and a plain start by the caller's
 * context type and request code.
 */
package com.calverex.smart.ipc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.ipc.videoview.activity.LocalCameraVideoActivity;

import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.api.module.ModuleApp;

public class UIVideoModuleApp extends ModuleApp {

    /**
     * This is a static, mutable map filled once in the static block, and camera_video_view is its
     * only registered key.
     */
    public static final Map<String, Class<? extends Activity>> activities = new HashMap<String, Class<? extends Activity>>();

    static {
        activities.put("camera_video_view", LocalCameraVideoActivity.class);
    }

    @Override
    public void route(Context context, String data, Bundle bd, int requestCode) {
        // An unknown or null key yields null here, and the route then does nothing.
        Class<? extends Activity> activity = activities.get(data);
        if (null != activity) {
            Intent intent = new Intent(context, activity);
            intent.putExtras(bd);
            // For example, an Activity caller with requestCode 5 gets startActivityForResult,
            // while one with 0 falls to the plain start below.
            if (context instanceof Activity && requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else if (!(context instanceof Activity)) {
                // A non-Activity context has no task of its own, so Android needs the new-task
                // flag, and any request code is ignored on this path.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // An Activity with requestCode of 0 or less starts without
                // waiting for a result.
                context.startActivity(intent);
            }
        }
    }


}
