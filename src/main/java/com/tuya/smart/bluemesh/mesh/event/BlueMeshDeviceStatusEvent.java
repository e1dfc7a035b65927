/*
 * Callback that receives a BlueMeshDeviceStatus through its single method.
 */
package com.tuya.smart.bluemesh.mesh.event;

import unnamed.BlueMeshDeviceStatus;

public interface BlueMeshDeviceStatusEvent {
    void onEvent(BlueMeshDeviceStatus deviceStatus);
}
