/*
 * Hilt entry point installed in the activity component. Its single method is the one through which
 * the members of an ExceptionDetailActivity instance are injected.
 */
package com.calverex.smart.scene.record.exception;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ExceptionDetailActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ExceptionDetailActivity_GeneratedInjector {
  void injectExceptionDetailActivity(ExceptionDetailActivity exceptionDetailActivity);
}
