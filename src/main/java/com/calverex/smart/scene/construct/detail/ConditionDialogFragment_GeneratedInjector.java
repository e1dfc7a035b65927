/*
 * Entry point in the fragment component. Hilt_ConditionDialogFragment casts its component to this
 * type to inject a ConditionDialogFragment.
 */
package com.calverex.smart.scene.construct.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(value = FragmentComponent.class)
@OriginatingElement(
    topLevelClass = ConditionDialogFragment.class
)
public interface ConditionDialogFragment_GeneratedInjector {
  /**
   * Called from inject() at most once per fragment instance.
   */
  void injectConditionDialogFragment(ConditionDialogFragment conditionDialogFragment);
}
