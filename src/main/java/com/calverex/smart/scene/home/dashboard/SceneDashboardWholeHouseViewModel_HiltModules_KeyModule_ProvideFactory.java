/*
 * Supplies, as a Dagger Factory, the key-set string from
 * SceneDashboardWholeHouseViewModel_HiltModules.KeyModule.provide, which is the view model's fully
 * qualified class name. get delegates to the static provide, which rejects a null result with a
 * NullPointerException, and create returns one shared instance.
 */
package com.calverex.smart.scene.home.dashboard;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SceneDashboardWholeHouseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SceneDashboardWholeHouseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SceneDashboardWholeHouseViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Loaded, and its instance built, only on the first create call.
   */
  private static final class InstanceHolder {
    private static final SceneDashboardWholeHouseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SceneDashboardWholeHouseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
