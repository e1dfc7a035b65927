/*
 * Adds to Hilt's fragment component a way to inject StatusConditionDialogFragment; the component
 * implements this interface.
 */
package com.calverex.smart.scene.construct.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = StatusConditionDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface StatusConditionDialogFragment_GeneratedInjector {
  /**
   * Called with the dialog to set its injected fields.
   */
  void injectStatusConditionDialogFragment(StatusConditionDialogFragment statusConditionDialogFragment);
}
