/*
 * Activity-component entry point with one method that injects a DeviceCalTypeActivity's members;
 * Hilt_DeviceCalTypeActivity.injectActivity casts the component to this interface and calls it.
 */
package com.calverex.smart.scene.device.datapoint.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeviceCalTypeActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DeviceCalTypeActivity_GeneratedInjector {
  void injectDeviceCalTypeActivity(DeviceCalTypeActivity deviceCalTypeActivity);
}
