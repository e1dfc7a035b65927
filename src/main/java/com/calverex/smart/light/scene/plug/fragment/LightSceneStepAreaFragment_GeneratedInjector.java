/*
 * Declares a Hilt entry point in FragmentComponent. Since the fragment component implements it,
 * the component can be cast to it to inject a LightSceneStepAreaFragment.
 */
package com.calverex.smart.light.scene.plug.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LightSceneStepAreaFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LightSceneStepAreaFragment_GeneratedInjector {
  void injectLightSceneStepAreaFragment(LightSceneStepAreaFragment lightSceneStepAreaFragment);
}
