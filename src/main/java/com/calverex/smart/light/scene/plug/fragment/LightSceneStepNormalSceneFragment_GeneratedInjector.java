/*
 * Hilt entry point in FragmentComponent. Hilt_LightSceneStepNormalSceneFragment casts its
 * component to this interface and calls the method once, from injectFragment, to inject the
 * subclass.
 */
package com.calverex.smart.light.scene.plug.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LightSceneStepNormalSceneFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LightSceneStepNormalSceneFragment_GeneratedInjector {
  void injectLightSceneStepNormalSceneFragment(LightSceneStepNormalSceneFragment lightSceneStepNormalSceneFragment);
}
