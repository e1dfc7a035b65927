package com.tuya.smart.dynamic.string;

import unnamed.PipeLine;
import unnamed.StringSyncManager;

/**
 * Pipeline step that asks the sync manager for a string update.
 */
public class NetworkRequestPipeline extends PipeLine {
    @Override
    public void run() {
        StringSyncManager.getInstance().requestUpdate();
    }
}
