/*
 * Wraps a text and an enabled flag in a link event model, posts it on the SDK event bus, then logs
 * it.
 */
package com.tuya.sdk.ble.core.event;

import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.android.common.utils.L;

import unnamed.BleLinkEventModel;

public class BLEEventSender {

    public static void bleLinkSent(String text, boolean isEdit) {
        BleLinkEventModel eventModel = new BleLinkEventModel();
        eventModel.setText(text);
        // The isEdit argument becomes the model's enabled flag.
        eventModel.setEnabled(isEdit);
        send(eventModel);
        L.d("BLEEventSender", "send a " + eventModel);
    }

    private static void send(Object obj) {
        ThingSdk.getEventBus().post(obj);
    }
}
