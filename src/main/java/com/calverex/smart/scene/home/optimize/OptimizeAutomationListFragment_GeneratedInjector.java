/*
 * Entry point that lets the fragment component inject OptimizeAutomationListFragment; the
 * component extends this interface, so a cast to it exposes the call below.
 */
package com.calverex.smart.scene.home.optimize;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OptimizeAutomationListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OptimizeAutomationListFragment_GeneratedInjector {
  /**
   * Fills the given fragment's injected members from the fragment component it is called on.
   */
  void injectOptimizeAutomationListFragment(OptimizeAutomationListFragment optimizeAutomationListFragment);
}
