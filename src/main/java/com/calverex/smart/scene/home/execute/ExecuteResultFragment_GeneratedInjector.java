/*
 * Entry point in the fragment component whose single method takes an ExecuteResultFragment and
 * fills in its injected members during the fragment's attach.
 */
package com.calverex.smart.scene.home.execute;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ExecuteResultFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ExecuteResultFragment_GeneratedInjector {
  void injectExecuteResultFragment(ExecuteResultFragment executeResultFragment);
}
