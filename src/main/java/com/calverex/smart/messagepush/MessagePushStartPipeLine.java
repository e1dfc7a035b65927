package com.calverex.smart.messagepush;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;

import unnamed.MessagePushStarter;

/**
 * The launcher stage's step (thing_pipelines.properties) that starts the message push on the
 * application, as the older com.tuya.smart.messagepush step does.
 */
public class MessagePushStartPipeLine extends AbstractPipeLineRunnable {

    @Override
    public void run() {
        L.i("MessagePush", "MessagePushStartPipeLine startService");
        MessagePushStarter.INSTANCE.startService(MicroContext.getApplication());
    }
}
