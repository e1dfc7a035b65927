package com.tuya.smart.messagepush;

import com.tuya.smart.android.common.utils.L;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;

import unnamed.MessagePushStarter;
import unnamed.ServiceLocator;

/**
 * Pipeline step that starts the message push service using the application context from the
 * service locator.
 */
public class MessagePushStartPipeLine extends AbstractPipeLineRunnable {

    @Override
    public void run() {
        L.i("MessagePush","MessagePushStartPipeLine startService");
        MessagePushStarter.INSTANCE.startService(ServiceLocator.getApplication());
    }
}
