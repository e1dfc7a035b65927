/*
 * Entry point installed in the fragment component. Hilt_OptimizeHomeRecommendV2ListFragment casts
 * its component to this interface in inject() and calls its single method to fill
 * OptimizeHomeRecommendV2ListFragment's members.
 */
package com.calverex.smart.scene.recommend.optimize;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OptimizeHomeRecommendV2ListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OptimizeHomeRecommendV2ListFragment_GeneratedInjector {
  void injectOptimizeHomeRecommendV2ListFragment(OptimizeHomeRecommendV2ListFragment optimizeHomeRecommendV2ListFragment);
}
