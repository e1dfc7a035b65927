/*
 * Entry point installed in the activity component. Hilt_MoreRecommendV2ListActivity casts its
 * component to this interface in injectActivity and calls its single method.
 */
package com.calverex.smart.scene.recommend.optimize;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MoreRecommendV2ListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MoreRecommendV2ListActivity_GeneratedInjector {
  void injectMoreRecommendV2ListActivity(MoreRecommendV2ListActivity moreRecommendV2ListActivity);
}
