/*
 * Routes the abstract router name "camera_face_recognition" to FaceRecognitionActivity, passing
 * the caller's bundle and request code through. Any other router name is ignored and nothing
 * starts.
 */
package com.tuya.smart.ipc.recognition;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.ipc.recognition.activity.FaceRecognitionActivity;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.stencil.utils.ActivityUtils;

public class FaceRecognitionApp extends ModuleApp {
    @Override
    public void route(Context context, String abstractRouter, Bundle bundle, int requestCode) {
        if (TextUtils.equals("camera_face_recognition", abstractRouter)) {
            ActivityUtils.startActivity(context, bundle, requestCode, FaceRecognitionActivity.class);
        }
    }
}
