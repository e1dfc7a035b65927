/*
 * Makes Hilt's activity component implement this interface; Hilt_EffectivePeriodActivity.inject
 * casts its component to it and calls the method below.
 */
package com.calverex.smart.scene.construct.extension;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EffectivePeriodActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface EffectivePeriodActivity_GeneratedInjector {
  /**
   * Injects the activity's fields.
   */
  void injectEffectivePeriodActivity(EffectivePeriodActivity effectivePeriodActivity);
}
