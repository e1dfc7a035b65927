/*
 * Declares the entry point through which the activity component injects DimmingActivity's fields;
 * installing it in ActivityComponent makes that component implement the method.
 */
package com.calverex.smart.light.scene.plug.dimming.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DimmingActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DimmingActivity_GeneratedInjector {
  void injectDimmingActivity(DimmingActivity dimmingActivity);
}
