/*
 * Startup pipeline task that, when run, logs a line and then initializes the MeshGlobalManager
 * singleton.
 */
package com.tuya.smart.bluemesh;

import com.calverex.smart.android.common.utils.L;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import unnamed.MeshGlobalManager;

public class MeshAppAsyncPipeLine extends AbstractPipeLineRunnable {

    @Override
    public void run() {
        L.e("MeshAppAsyncPipeLine", "init MeshGlobalManager");
        MeshGlobalManager.getInstance().init();
    }
}
