/*
 * Hilt entry point in ActivityComponent that the base activity uses to inject
 * LightSceneMapActivity's fields.
 */
package com.calverex.smart.light.scene.plug.location.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LightSceneMapActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LightSceneMapActivity_GeneratedInjector {
  /**
   * Called at most once per activity, from inject().
   */
  void injectLightSceneMapActivity(LightSceneMapActivity lightSceneMapActivity);
}
