/*
 * Module route handler that opens AlbumActivity for a single route name, copying the caller's
 * bundle into the launch intent; other route names are ignored.
 */
package com.tuya.smart.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.smart.album.activity.AlbumActivity;

import com.calverex.smart.api.module.ModuleApp;

@Keep
public class AlbumApp extends ModuleApp {

    public static final String ACTIVITY_CAMERA_LOCAL_VIDEO_PHOTO = "camera_local_video_photo";

    @Override
    public void route(Context context, String route, Bundle bundle, int requestCode) {
        // TextUtils.equals treats a null route as unequal to the constant, so a null route does
        // nothing.
        if (TextUtils.equals(route, ACTIVITY_CAMERA_LOCAL_VIDEO_PHOTO)){
            startActivity(context,bundle,requestCode);
        }

    }

    private void startActivity(Context context, Bundle bundle,int requestCode) {
        final Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtras(bundle);
        // A result is requested only when the context is an Activity and the request code is
        // positive; otherwise the activity is started with no result expected.
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                // A non-Activity context has no task of its own, so starting an activity from it
                // needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                context.startActivity(intent);
            }

        }
    }


}
