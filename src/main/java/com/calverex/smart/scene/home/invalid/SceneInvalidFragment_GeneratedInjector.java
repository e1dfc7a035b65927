/*
 * Entry point installed in Hilt's FragmentComponent; the component implements
 * injectSceneInvalidFragment to fill a SceneInvalidFragment's @Inject members.
 */
package com.calverex.smart.scene.home.invalid;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SceneInvalidFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SceneInvalidFragment_GeneratedInjector {
  void injectSceneInvalidFragment(SceneInvalidFragment sceneInvalidFragment);
}
