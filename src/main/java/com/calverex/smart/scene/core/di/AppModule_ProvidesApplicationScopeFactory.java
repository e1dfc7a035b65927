/*
 * Hilt's factory for the application scope: get() asks the module for the scope and rejects a null
 * one, so no null scope enters the graph.
 */
package com.calverex.smart.scene.core.di;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvidesApplicationScopeFactory implements Factory<CoroutineScope> {
  private final AppModule module;

  public AppModule_ProvidesApplicationScopeFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    return providesApplicationScope(module);
  }

  /**
   * Callable without a factory instance; get() delegates to it with the module it holds.
   */
  public static CoroutineScope providesApplicationScope(AppModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the provider returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesApplicationScope());
  }
}
