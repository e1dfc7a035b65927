/*
 * A marker interface that declares no methods at all.
 */
package com.tuya.smart.ipc.panel.api;

public interface CameraCloudServiceListener {
}
