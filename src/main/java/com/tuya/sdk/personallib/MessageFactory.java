package com.tuya.sdk.personallib;

import com.calverex.smart.sdk.api.IThingMessage;
import com.tuya.sdk.personal.presenter.TuyaMessage;

/**
 * Makes the personal centre plug-in's message SDK: the one message instance (do-not-disturb and the
 * privacy authorisations, kept by the cloud).
 */
public final class MessageFactory {

    private MessageFactory() {
    }

    public static IThingMessage create() {
        return TuyaMessage.getInstance();
    }
}
