/*
 * Dagger factory that supplies the main CoroutineDispatcher by calling the stored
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
public final class DispatcherProvider_ProviderMainDispatcherFactory implements Factory<CoroutineDispatcher> {
  private DispatcherProvider module;

  @Override
  public CoroutineDispatcher get() {
    // Each get delegates afresh; this factory keeps no dispatcher of its own.
    return provideMainDispatcher(module);
  }

  public static CoroutineDispatcher provideMainDispatcher(DispatcherProvider instance) {
    // checkNotNullFromProvides turns a null providerMainDispatcher result into a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providerMainDispatcher());
  }
}
