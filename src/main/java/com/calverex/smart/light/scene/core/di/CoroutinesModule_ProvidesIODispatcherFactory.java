/*
 * Supplies the I/O CoroutineDispatcher to Dagger: get() hands the stored module to the static
 * provideIoDispatcher, which calls the module's provideIoDispatcher and throws on a null result.
 */
package com.calverex.smart.light.scene.core.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CoroutinesModule_ProvidesIODispatcherFactory implements Factory<CoroutineDispatcher> {
  private final CoroutinesModule module;

  public CoroutinesModule_ProvidesIODispatcherFactory(CoroutinesModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideIoDispatcher(module);
  }

  /**
   * Can be called without a factory instance, and each call asks the module again because nothing
   * is cached here.
   */
  public static CoroutineDispatcher provideIoDispatcher(CoroutinesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideIoDispatcher());
  }
}
