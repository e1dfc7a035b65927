/*
 * Entry point in the fragment component. Hilt_ActionDeviceDialogFragment casts its component to
 * this type to inject an ActionDeviceDialogFragment.
 */
package com.calverex.smart.scene.construct.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(value = FragmentComponent.class)
@OriginatingElement(
    topLevelClass = ActionDeviceDialogFragment.class
)
public interface ActionDeviceDialogFragment_GeneratedInjector {
  /**
   * Called from inject() at most once per fragment instance.
   */
  void injectActionDeviceDialogFragment(ActionDeviceDialogFragment actionDeviceDialogFragment);
}
