/*
 * Declares the component's one injection method for ChooseLinkageActivity.
 * Hilt_ChooseLinkageActivity casts its component to this interface and calls the method once.
 */
package com.calverex.smart.scene.action.linkage;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ChooseLinkageActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ChooseLinkageActivity_GeneratedInjector {
  void injectChooseLinkageActivity(ChooseLinkageActivity chooseLinkageActivity);
}
