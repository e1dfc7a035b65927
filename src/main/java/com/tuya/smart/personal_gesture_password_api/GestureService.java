package com.tuya.smart.personal_gesture_password_api;

import android.content.Context;

import unnamed.BaseService;

public abstract class GestureService extends BaseService {

    /**
     * Reports whether gesture unlock is turned on.
     */
    public abstract boolean isGestureEnabled();

    /**
     * Opens the gesture setup screen, with requestCode used to return a result.
     */
    public abstract void openGestureSetup(Context context, int requestCode);
}
