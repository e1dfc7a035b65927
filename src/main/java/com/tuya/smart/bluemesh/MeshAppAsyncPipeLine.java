package com.tuya.smart.bluemesh;

import com.calverex.smart.android.common.utils.L;

import unnamed.AbstractTask;
import unnamed.MeshGlobalManager;

/**
 * Startup task that initializes the mesh global manager when the pipeline runs.
 */
public class MeshAppAsyncPipeLine extends AbstractTask {

    @Override
    public void run() {
        L.e("MeshAppAsyncPipeLine", "init MeshGlobalManager");
        MeshGlobalManager.getInstance().init();
    }
}
