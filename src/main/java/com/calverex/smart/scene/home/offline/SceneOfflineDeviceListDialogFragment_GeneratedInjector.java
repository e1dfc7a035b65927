/*
 * Declares the Hilt entry point in the fragment component that injects members into a
 * SceneOfflineDeviceListDialogFragment.
 */
package com.calverex.smart.scene.home.offline;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SceneOfflineDeviceListDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SceneOfflineDeviceListDialogFragment_GeneratedInjector {
  /**
   * Its base class casts the fragment component to this interface and calls this method at most
   * once per instance.
   */
  void injectSceneOfflineDeviceListDialogFragment(
      SceneOfflineDeviceListDialogFragment sceneOfflineDeviceListDialogFragment);
}
