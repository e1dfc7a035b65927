/*
 * A Hilt entry point for the fragment component; Hilt_NormalAutomationListFragment casts the
 * generated component to it and calls inject on the fragment.
 */
package com.calverex.smart.scene.home.automation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NormalAutomationListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface NormalAutomationListFragment_GeneratedInjector {
  void inject(NormalAutomationListFragment normalAutomationListFragment);
}
