/*
 * Dagger factory that supplies the IO CoroutineDispatcher, taken from the stored
 * DispatcherProvider module on every request.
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
public final class DispatcherProvider_ProviderIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  private DispatcherProvider module;

  @Override
  public CoroutineDispatcher get() {
    // Nothing is cached here, so reuse depends only on providerIoDispatcher.
    return provideIoDispatcher(module);
  }

  public static CoroutineDispatcher provideIoDispatcher(DispatcherProvider instance) {
    // A null from the module causes a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.providerIoDispatcher());
  }
}
