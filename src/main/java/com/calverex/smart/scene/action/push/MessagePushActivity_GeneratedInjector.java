/*
 * Entry point in the activity component through which Hilt injects MessagePushActivity.
 * Hilt_MessagePushActivity.inject casts the component to it and calls its method.
 */
package com.calverex.smart.scene.action.push;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MessagePushActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MessagePushActivity_GeneratedInjector {
  void injectMessagePushActivity(MessagePushActivity messagePushActivity);
}
