/*
 * Hilt's factory for the IO dispatcher: get() asks the module's providesIoDispatcher for it and
 * rejects a null one before returning it.
 */
package com.calverex.smart.scene.core.di;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvidesIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final AppModule module;

  public AppModule_ProvidesIoDispatcherFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return providesIoDispatcher(module);
  }

  /**
   * Callable without a factory instance, with the module passed in; get() goes through it.
   */
  public static CoroutineDispatcher providesIoDispatcher(AppModule instance) {
    // Throws a NullPointerException if the module's method gives null.
    return Preconditions.checkNotNullFromProvides(instance.providesIoDispatcher());
  }
}
