/*
 * A startup pipeline step that, when run, initializes the Fresco image library with the
 * application context.
 */
package com.tuya.smart.tuyaconfig.base;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.MicroContext;

public class TuyaConfigSyncPipeLine extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        Context context = MicroContext.getApplication();
        Fresco.initialize(context);
    }
}
