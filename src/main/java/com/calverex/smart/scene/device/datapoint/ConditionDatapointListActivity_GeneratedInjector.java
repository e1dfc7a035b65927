/*
 * Activity-component entry point whose one method injects a ConditionDatapointListActivity's
 * members. The activity's Hilt component is cast to this interface to reach it, as
 * Hilt_ActionDatapointListActivity does with its own injector.
 */
package com.calverex.smart.scene.device.datapoint;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ConditionDatapointListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ConditionDatapointListActivity_GeneratedInjector {
  void injectConditionDatapointListActivity(ConditionDatapointListActivity conditionDatapointListActivity);
}
