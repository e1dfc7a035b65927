package com.calverex.smart.android.base.event;

import com.calverex.smart.sdk.ThingSdk;

/** Base of the event senders: posts an event to the app's event bus. */
public class BaseEventSender {

    protected static void send(Object event) {
        ThingSdk.getEventBus().post(event);
    }
}
