/*
 * Publishes camera notifications on the event bus obtained from ThingSdk. notifyCameraMessage logs
 * the model at debug level and then posts it, so it reaches that bus's subscribers.
 */
package com.tuya.cameralib.sdk.event;

import com.tuya.cameralib.sdk.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.android.common.utils.L;

public class EventSender {
    /**
     * Single post point; every event this class sends goes through here.
     */
    private static void send(Object eventModel) {
        ThingSdk.getEventBus().post(eventModel);
    }

    public static void notifyCameraMessage(CameraNotifyModel NotifyModel) {
        L.d("huohuo", "notifyCameraMessage:" + NotifyModel);
        send(NotifyModel);
    }
}
