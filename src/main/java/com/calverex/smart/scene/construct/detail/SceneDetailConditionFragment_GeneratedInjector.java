/*
 * Installs an injector for SceneDetailConditionFragment into Hilt's fragment component, which then
 * implements this interface.
 */
package com.calverex.smart.scene.construct.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SceneDetailConditionFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SceneDetailConditionFragment_GeneratedInjector {
  /**
   * Fills the given fragment's injected fields from the fragment component's bindings.
   */
  void injectSceneDetailConditionFragment(SceneDetailConditionFragment sceneDetailConditionFragment);
}
