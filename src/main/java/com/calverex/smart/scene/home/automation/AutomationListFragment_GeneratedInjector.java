/*
 * A Hilt entry point installed in the fragment component; the generated component implements it so
 * Hilt_AutomationListFragment can cast to it and call inject.
 */
package com.calverex.smart.scene.home.automation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AutomationListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AutomationListFragment_GeneratedInjector {
  void inject(AutomationListFragment automationListFragment);
}
