/*
 * Hilt entry point installed in each activity component; through it RoomsActivity's injected
 * members are filled in when the activity is created.
 */
package com.calverex.smart.rooms;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RoomsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RoomsActivity_GeneratedInjector {
  void injectRoomsActivity(RoomsActivity roomsActivity);
}
