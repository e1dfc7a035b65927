/*
 * Hilt entry point in FragmentComponent that the base fragment casts its component to so it can
 * inject LightSceneAreaFragment's fields.
 */
package com.calverex.smart.light.scene.plug.location.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LightSceneAreaFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LightSceneAreaFragment_GeneratedInjector {
  /**
   * Called from inject() during attach, at most once per fragment.
   */
  void injectLightSceneAreaFragment(LightSceneAreaFragment lightSceneAreaFragment);
}
