/*
 * Fragment-component entry point for DeviceStructTypePropertyListFragment. Its one method fills
 * the fragment's injected members from the fragment component, which also sees the bindings of the
 * activity and application components above it.
 */
package com.calverex.smart.scene.device.datapoint.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeviceStructTypePropertyListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DeviceStructTypePropertyListFragment_GeneratedInjector {
  void injectDeviceStructTypePropertyListFragment(DeviceStructTypePropertyListFragment deviceStructTypePropertyListFragment);
}
