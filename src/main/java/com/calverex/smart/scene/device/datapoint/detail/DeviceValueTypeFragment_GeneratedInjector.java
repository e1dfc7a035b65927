/*
 * Fragment-component entry point with one method that injects a DeviceValueTypeFragment's members;
 * each fragment instance has its own fragment component to inject from.
 */
package com.calverex.smart.scene.device.datapoint.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeviceValueTypeFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DeviceValueTypeFragment_GeneratedInjector {
  void injectDeviceValueTypeFragment(DeviceValueTypeFragment deviceValueTypeFragment);
}
