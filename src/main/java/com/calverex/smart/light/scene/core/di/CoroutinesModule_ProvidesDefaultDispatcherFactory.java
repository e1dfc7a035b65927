/*
 * Supplies the default CoroutineDispatcher to Dagger: get() delegates to the static
 * provideDefaultDispatcher, which calls the module's provideDefaultDispatcher and throws if that
 * returns null.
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
public final class CoroutinesModule_ProvidesDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final CoroutinesModule module;

  public CoroutinesModule_ProvidesDefaultDispatcherFactory(CoroutinesModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideDefaultDispatcher(module);
  }

  /**
   * Each call asks the module again, because this factory keeps no instance of its own.
   */
  public static CoroutineDispatcher provideDefaultDispatcher(CoroutinesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultDispatcher());
  }
}
