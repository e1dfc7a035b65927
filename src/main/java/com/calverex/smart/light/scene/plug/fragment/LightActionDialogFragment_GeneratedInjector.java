/*
 * Declares a Hilt entry point installed in FragmentComponent. The fragment component implements
 * it, so that component can be cast here and used to inject a LightActionDialogFragment instance.
 */
package com.calverex.smart.light.scene.plug.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LightActionDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LightActionDialogFragment_GeneratedInjector {
  void injectLightActionDialogFragment(LightActionDialogFragment lightActionDialogFragment);
}
