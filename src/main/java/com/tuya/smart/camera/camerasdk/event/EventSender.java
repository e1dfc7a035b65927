/*
 * Logs each camera notification model under the tag "huohuo", then posts it to the event bus
 * returned by getEventBus(), from which registered subscribers receive it.
 */
package com.tuya.smart.camera.camerasdk.event;

import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public class EventSender {

    public static void notifyCameraMessage(CameraNotifyModel model) {
        L.d("huohuo", "notifyCameraMessage:" + model);
        send(model);
    }

    private static void send(Object object) {
        ThingSdk.getEventBus().post(object);
    }

}
