/*
 * Entry point installed in the activity component through which Hilt injects DelayActivity's
 * fields; its one method takes the activity to fill.
 */
package com.calverex.smart.scene.action.delay;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DelayActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DelayActivity_GeneratedInjector {
  void injectDelayActivity(DelayActivity delayActivity);
}
