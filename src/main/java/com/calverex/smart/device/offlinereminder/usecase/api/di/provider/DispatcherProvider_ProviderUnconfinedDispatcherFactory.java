/*
 * Dagger factory that supplies the unconfined CoroutineDispatcher, taking the module through its
 * constructor and asking it on every get call.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.di.provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DispatcherProvider_ProviderUnconfinedDispatcherFactory implements Factory<CoroutineDispatcher> {
  private DispatcherProvider module;

  /**
   * The module is stored as given and is not null-checked here; a null module fails only on the
   * first get.
   */
  public DispatcherProvider_ProviderUnconfinedDispatcherFactory(DispatcherProvider module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideUnconfinedDispatcher(module);
  }

  public static CoroutineDispatcher provideUnconfinedDispatcher(DispatcherProvider instance) {
    // A null result from providerUnconfinedDispatcher throws a NullPointerException rather than
    // being injected.
    return Preconditions.checkNotNullFromProvides(instance.providerUnconfinedDispatcher());
  }
}
