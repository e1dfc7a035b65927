/*
 * Supplies KeyModule's string to Dagger as a Factory<String>. get delegates to provide, which
 * wraps KeyModule.provide in checkNotNullFromProvides, so a null from the module fails at once
 * instead of entering the key set. The factory holds no state, so create always returns the single
 * InstanceHolder instance.
 */
package com.calverex.smart.scene.device.datapoint;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConditionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ConditionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ConditionDatapointListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ConditionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConditionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
