/*
 * Dagger factory that supplies ExecuteResultViewModel's key string; create returns a shared
 * instance, and get and provide both call KeyModule.provide.
 */
package com.calverex.smart.scene.home.execute;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExecuteResultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ExecuteResultViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder idiom delays construction until the first create call, and class initialization
    // makes that thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from KeyModule.provide raises an error here instead of being added to the key set.
    return Preconditions.checkNotNullFromProvides(ExecuteResultViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ExecuteResultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExecuteResultViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
