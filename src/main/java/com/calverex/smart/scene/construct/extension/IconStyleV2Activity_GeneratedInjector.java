/*
 * Hilt's activity component takes on this interface, so code holding that component can cast to it
 * and inject an IconStyleV2Activity's fields.
 */
package com.calverex.smart.scene.construct.extension;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = IconStyleV2Activity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface IconStyleV2Activity_GeneratedInjector {
  void injectIconStyleV2Activity(IconStyleV2Activity iconStyleV2Activity);
}
