/*
 * Hilt's fragment component implements this interface, so it can inject
 * SceneEffectScopeSettingFragment.
 */
package com.calverex.smart.scene.construct.effectscope;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SceneEffectScopeSettingFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SceneEffectScopeSettingFragment_GeneratedInjector {
  void injectSceneEffectScopeSettingFragment(SceneEffectScopeSettingFragment sceneEffectScopeSettingFragment);
}
