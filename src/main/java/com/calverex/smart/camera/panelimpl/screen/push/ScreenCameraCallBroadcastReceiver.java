/*
 * Forwards each received broadcast intent to the shared ScreenCameraCallHandler's
 * handleNotificationAction, and does nothing while no shared handler exists.
 */
package com.calverex.smart.camera.panelimpl.screen.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenCameraCallBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ScreenCameraCallHandler.getSharedInstance() != null) {
            ScreenCameraCallHandler.getSharedInstance().handleNotificationAction(intent);
        }
    }

}
