/*
 * Starts the mesh stack as a startup pipeline step: run calls startMesh, which initializes
 * BlueMeshManager and then starts it, in that order.
 */
package com.calverex.smart.bluemesh;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;

import unnamed.BlueMeshManager;

public class MeshAppStartPipeLine extends AbstractPipeLineRunnable {

    @Override
    public void run() {
        startMesh();
    }

    public final void startMesh() {
        BlueMeshManager.getInstance().initialize();
        BlueMeshManager.getInstance().start();
    }

}
