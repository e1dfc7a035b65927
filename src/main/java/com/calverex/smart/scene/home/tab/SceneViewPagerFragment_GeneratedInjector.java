/*
 * Hilt entry point in the fragment component whose single method fills a SceneViewPagerFragment's
 * injected members when Hilt attaches it.
 */
package com.calverex.smart.scene.home.tab;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SceneViewPagerFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SceneViewPagerFragment_GeneratedInjector {
  void injectSceneViewPagerFragment(SceneViewPagerFragment sceneViewPagerFragment);
}
