/*
 * An entry point of the activity component that Hilt uses to inject a LockMemberActivity's fields.
 * It is installed in ActivityComponent, so each activity's component serves it.
 */
package com.calverex.smart.scene.condition.member;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LockMemberActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LockMemberActivity_GeneratedInjector {
  void injectLockMemberActivity(LockMemberActivity lockMemberActivity);
}
