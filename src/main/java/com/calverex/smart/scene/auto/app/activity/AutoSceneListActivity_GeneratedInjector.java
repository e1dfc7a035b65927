/*
 * Hilt entry point in the ActivityComponent; Hilt_AutoSceneListActivity.inject() casts the
 * activity's component to this interface and calls it to inject AutoSceneListActivity.
 */
package com.calverex.smart.scene.auto.app.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AutoSceneListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AutoSceneListActivity_GeneratedInjector {
  void injectAutoSceneListActivity(AutoSceneListActivity autoSceneListActivity);
}
