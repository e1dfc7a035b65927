/*
 * Factory that supplies the string key for TimerViewModel from
 * TimerViewModel_HiltModules.KeyModule. get() and provideKey() both return the same value.
 */
package com.calverex.smart.scene.condition.timer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TimerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKey();
  }

  public static String provideKey() {
    // checkNotNullFromProvides throws if KeyModule.provide() returns null, so callers never
    // receive a null key.
    return Preconditions.checkNotNullFromProvides(TimerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TimerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TimerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
