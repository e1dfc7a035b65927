/*
 * Dagger factory that supplies the default CoroutineDispatcher by delegating to the stored
 * DispatcherProvider module.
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
public final class DispatcherProvider_ProviderDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  private DispatcherProvider module;

  @Override
  public CoroutineDispatcher get() {
    // The module is asked again on each get; any caching is left to providerDefaultDispatcher.
    return provideDefaultDispatcher(module);
  }

  public static CoroutineDispatcher provideDefaultDispatcher(DispatcherProvider instance) {
    // If providerDefaultDispatcher returns null, checkNotNullFromProvides throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providerDefaultDispatcher());
  }
}
