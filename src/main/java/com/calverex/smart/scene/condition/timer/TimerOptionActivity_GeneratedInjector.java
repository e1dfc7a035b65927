/*
 * An entry point of the activity component through which Hilt injects a TimerOptionActivity's
 * fields. Because it is installed in ActivityComponent, each activity's component serves it.
 */
package com.calverex.smart.scene.condition.timer;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TimerOptionActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TimerOptionActivity_GeneratedInjector {
  void injectTimerOptionActivity(TimerOptionActivity timerOptionActivity);
}
