package com.tuya.smart.ipc.panel.api;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.api.service.MicroService;

/**
 * Service contract for camera push intents, notification clicks and notification cleanup.
 */
public abstract class AbsCameraPushService extends MicroService {

    /**
     * 处理推送相关的intent
     */
    public abstract void handlePushIntent(Intent intent, Context context, String action);

    public abstract void handleNotificationClick(Intent intent);

    public abstract void clearPushNotification();

    /** Stops the camera push service's ringing call service, if one runs. */
    public abstract void stopThingCameraService();

    /** The small icon of the camera's call notifications; 0 when the app sets none, and callers use their own. */
    public int getNotificationSmallIconResId() {
        return 0;
    }
}
