/*
 * Builds WriteExecutionDelayTimeConfig objects from a PreferenceStorage and a CoroutineDispatcher
 * instead of a repository. The constructor saves their providers, and each get() resolves both and
 * passes them to newInstance.
 */
package com.calverex.smart.scene.core.domain.home;

import com.calverex.smart.scene.repository.api.PreferenceStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WriteExecutionDelayTimeConfig_Factory implements Factory<WriteExecutionDelayTimeConfig> {
  private Provider<PreferenceStorage> preferenceStorageProvider;

  private Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public WriteExecutionDelayTimeConfig_Factory(Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.preferenceStorageProvider = preferenceStorageProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public WriteExecutionDelayTimeConfig get() {
    // The storage provider is asked first, then the dispatcher provider, and a new
    // WriteExecutionDelayTimeConfig is created on every call.
    return newInstance(preferenceStorageProvider.get(), coroutineDispatcherProvider.get());
  }

  public static WriteExecutionDelayTimeConfig newInstance(PreferenceStorage preferenceStorage,
      CoroutineDispatcher coroutineDispatcher) {
    // The arguments go straight to the constructor in storage-then-dispatcher order.
    return new WriteExecutionDelayTimeConfig(preferenceStorage, coroutineDispatcher);
  }
}
