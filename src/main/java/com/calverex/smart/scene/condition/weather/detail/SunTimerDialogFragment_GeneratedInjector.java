/*
 * An entry point of the fragment component that Hilt uses to inject a SunTimerDialogFragment. It
 * is installed in FragmentComponent, so each fragment's component serves it.
 */
package com.calverex.smart.scene.condition.weather.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SunTimerDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SunTimerDialogFragment_GeneratedInjector {
  void injectSunTimerDialogFragment(SunTimerDialogFragment sunTimerDialogFragment);
}
