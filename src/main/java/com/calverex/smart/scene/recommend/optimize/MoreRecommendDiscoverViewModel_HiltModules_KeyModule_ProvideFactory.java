/*
 * Dagger factory for MoreRecommendDiscoverViewModel's key string. get() and the static provide()
 * both call KeyModule.provide() and run the value through checkNotNullFromProvides, which throws
 * on null.
 */
package com.calverex.smart.scene.recommend.optimize;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MoreRecommendDiscoverViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Every call returns the same stateless instance, created when InstanceHolder is first loaded.
   */
  public static MoreRecommendDiscoverViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MoreRecommendDiscoverViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MoreRecommendDiscoverViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MoreRecommendDiscoverViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
