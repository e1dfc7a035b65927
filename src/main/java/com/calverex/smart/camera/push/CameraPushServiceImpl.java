/*
 * Adapts the camera push service hooks to the doorbell call flow. Push intents go to PushRouter
 * for display, and both clearing and stopping end the DoorBellCallService instance when one is
 * running.
 */
package com.calverex.smart.camera.push;

import com.tuya.smart.camera.push.DoorBellCallService;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tuya.smart.ipc.panel.api.AbsCameraPushService;

import com.calverex.smart.api.MicroContext;
import unnamed.PushRouter;

public class CameraPushServiceImpl extends AbsCameraPushService {

    @Override
    public void handlePushIntent(Intent intent, Context context, String devId) {
        PushRouter.showPushNotification(intent, context, devId);
    }

    @Override
    public void handleNotificationClick(Intent intent) {
        // Below Android O a notification click does nothing here. On O and later the click intent
        // is pointed at DoorBellCallService and reused as that service's start intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setComponent(new ComponentName(MicroContext.b(), DoorBellCallService.class));
            DoorBellCallService.startCallService(intent);
        }
    }

    @Override
    public void clearPushNotification() {
        if (DoorBellCallService.getInstance() != null) {
            DoorBellCallService.getInstance().stopCallService();
        }
    }

    @Override
    public void stopThingCameraService() {
        clearPushNotification();
    }
}
