/*
 * Hands the key from ChooseCityViewModel_HiltModules.KeyModule.provide() to Dagger as a
 * Factory<String>, and get() and the static provideKey() return the same value.
 */
package com.calverex.smart.scene.condition.position;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChooseCityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKey();
  }

  public static String provideKey() {
    // The key from KeyModule.provide() passes through Preconditions.checkNotNullFromProvides before
    // being returned.
    return Preconditions.checkNotNullFromProvides(ChooseCityViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created the first time InstanceHolder is loaded, which relies on JVM class-loading
   * rules to build a single factory lazily.
   */
  private static final class InstanceHolder {
    private static final ChooseCityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChooseCityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
