/*
 * Installed in Hilt's activity component; Hilt_ConstructGuideActivity casts its component to this
 * interface to inject the activity.
 */
package com.calverex.smart.scene.construct.guide;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ConstructGuideActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ConstructGuideActivity_GeneratedInjector {
  void injectConstructGuideActivity(ConstructGuideActivity constructGuideActivity);
}
