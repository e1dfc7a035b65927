/*
 * Declares the injection method for SceneDetailActionFragment on the fragment component, so a Hilt
 * base class can cast the component to this interface and inject.
 */
package com.calverex.smart.scene.construct.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SceneDetailActionFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SceneDetailActionFragment_GeneratedInjector {
  void injectSceneDetailActionFragment(SceneDetailActionFragment sceneDetailActionFragment);
}
