/*
 * Declares the injection method for LightSceneCreateActivity and installs it in Hilt's
 * ActivityComponent, so that component can inject the activity's members.
 */
package com.calverex.smart.light.scene.plug.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LightSceneCreateActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LightSceneCreateActivity_GeneratedInjector {
  void injectLightSceneCreateActivity(LightSceneCreateActivity lightSceneCreateActivity);
}
