/*
 * Supplies the application CoroutineScope to Dagger. get() pulls a CoroutineDispatcher from
 * dispatcherProvider on each call and passes it, with the module, to the static
 * provideCoroutineScope. That method asks the module for the scope and rejects a null result with
 * an exception.
 */
package com.calverex.smart.light.scene.core.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CoroutinesModule_ProvidesCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final CoroutinesModule module;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CoroutinesModule_ProvidesCoroutineScopeFactory(CoroutinesModule module,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * This factory keeps no scope, so every call fetches a dispatcher and builds the scope through
   * the module again.
   */
  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(module, dispatcherProvider.get());
  }

  public static CoroutineScope provideCoroutineScope(CoroutinesModule instance,
      CoroutineDispatcher dispatcherProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationScope(dispatcherProvider));
  }

}
