/*
 * Factory that supplies the string key for WeatherListViewModel from
 * WeatherListViewModel_HiltModules.KeyModule. get() simply delegates to the static provideKey().
 */
package com.calverex.smart.scene.condition.weather;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WeatherListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKey();
  }

  public static String provideKey() {
    // checkNotNullFromProvides throws if KeyModule.provide() returns null, so a null key never
    // reaches the caller.
    return Preconditions.checkNotNullFromProvides(WeatherListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WeatherListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WeatherListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
