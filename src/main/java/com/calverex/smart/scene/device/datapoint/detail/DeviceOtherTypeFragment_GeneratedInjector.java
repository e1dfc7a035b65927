/*
 * Fragment-component entry point with one method that injects a DeviceOtherTypeFragment's members;
 * as a fragment-component binding it also sees the parent activity's bindings.
 */
package com.calverex.smart.scene.device.datapoint.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeviceOtherTypeFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DeviceOtherTypeFragment_GeneratedInjector {
  void injectDeviceOtherTypeFragment(DeviceOtherTypeFragment deviceOtherTypeFragment);
}
