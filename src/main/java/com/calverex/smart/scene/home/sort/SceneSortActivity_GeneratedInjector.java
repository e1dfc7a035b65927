/*
 * Entry point installed in ActivityComponent; the activity component extends it, and
 * Hilt_SceneSortActivity casts its component to it to inject the activity.
 */
package com.calverex.smart.scene.home.sort;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SceneSortActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SceneSortActivity_GeneratedInjector {
  /**
   * Fills the activity's injected members from the component it is invoked on.
   */
  void injectSceneSortActivity(SceneSortActivity sceneSortActivity);
}
