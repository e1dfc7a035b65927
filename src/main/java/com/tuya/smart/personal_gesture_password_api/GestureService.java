/*
 * Declares a service contract for asking whether gestures are enabled and opening their setup
 * screen.
 */
package com.tuya.smart.personal_gesture_password_api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class GestureService extends MicroService {

    public abstract boolean isGestureEnabled();

    public abstract void openGestureSetup(Context context, int requestCode);
}
