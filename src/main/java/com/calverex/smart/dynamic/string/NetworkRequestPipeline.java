package com.calverex.smart.dynamic.string;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import unnamed.StringSyncManager;

/**
 * Pipeline step that asks the sync manager for a string update (the user-agree scenario of the
 * pipeline table names it).
 */
public class NetworkRequestPipeline extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        StringSyncManager.getInstance().requestUpdate();
    }
}
