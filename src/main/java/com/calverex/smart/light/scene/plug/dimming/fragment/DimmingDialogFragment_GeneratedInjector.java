/*
 * Entry point installed in FragmentComponent; the fragment component implements it, and is cast to
 * this interface, to inject DimmingDialogFragment's fields.
 */
package com.calverex.smart.light.scene.plug.dimming.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DimmingDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DimmingDialogFragment_GeneratedInjector {
  void injectDimmingDialogFragment(DimmingDialogFragment dimmingDialogFragment);
}
