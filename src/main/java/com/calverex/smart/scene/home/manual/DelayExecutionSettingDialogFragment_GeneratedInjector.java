/*
 * Declares the Hilt entry point, installed in the fragment component, through which that component
 * injects members into a DelayExecutionSettingDialogFragment.
 */
package com.calverex.smart.scene.home.manual;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DelayExecutionSettingDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DelayExecutionSettingDialogFragment_GeneratedInjector {
  /**
   * The fragment's base class casts its component to this interface and calls this once per
   * fragment instance.
   */
  void injectDelayExecutionSettingDialogFragment(
      DelayExecutionSettingDialogFragment delayExecutionSettingDialogFragment);
}
