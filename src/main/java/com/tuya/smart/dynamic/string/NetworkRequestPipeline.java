package com.tuya.smart.dynamic.string;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import unnamed.StringSyncManager;

/**
 * Pipeline step that asks the sync manager for a string update.
 */
public class NetworkRequestPipeline extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        StringSyncManager.getInstance().requestUpdate();
    }
}
