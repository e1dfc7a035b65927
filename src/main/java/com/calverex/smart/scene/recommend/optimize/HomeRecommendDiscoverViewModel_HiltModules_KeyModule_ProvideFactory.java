/*
 * Factory for the String key of HomeRecommendDiscoverViewModel. get() delegates to the static
 * provide(), which calls KeyModule.provide() and passes the result through
 * checkNotNullFromProvides, so a null key fails with an exception when provided.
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
public final class HomeRecommendDiscoverViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HomeRecommendDiscoverViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HomeRecommendDiscoverViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder class, so the single instance returned by create() is built on first use.
   */
  private static final class InstanceHolder {
    private static final HomeRecommendDiscoverViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeRecommendDiscoverViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
