/*
 * Callback that receives a MeshLocalOnlineStatus through its single method.
 */
package com.tuya.smart.bluemesh.mesh.event;

import unnamed.MeshLocalOnlineStatus;

public interface MeshLocalOnlineStatusUpdateEvent {
    void onEvent(MeshLocalOnlineStatus status);
}
