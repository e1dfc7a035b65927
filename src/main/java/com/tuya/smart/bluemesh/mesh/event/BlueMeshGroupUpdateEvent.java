/*
 * Callback that receives a BlueMeshGroupUpdate through its single method.
 */
package com.tuya.smart.bluemesh.mesh.event;

import unnamed.BlueMeshGroupUpdate;

public interface BlueMeshGroupUpdateEvent {
    void onEvent(BlueMeshGroupUpdate blueMeshGroupUpdate);
}
