/*
 * Supplies WriteGeofenceExplainShownConfig objects to Dagger: get takes a PreferenceStorage and a
 * CoroutineDispatcher from its providers and passes them, storage first, to newInstance.
 */
package com.calverex.smart.scene.core.domain.condition;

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
public final class WriteGeofenceExplainShownConfig_Factory implements Factory<WriteGeofenceExplainShownConfig> {
  private Provider<PreferenceStorage> storageProvider;

  private Provider<CoroutineDispatcher> dispatcherProvider;

  @Override
  public WriteGeofenceExplainShownConfig get() {
    // Both providers are queried on every call, so each call returns a new object.
    return newInstance(storageProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static builder that takes the storage and dispatcher directly, in constructor order, without
   * providers.
   */
  public static WriteGeofenceExplainShownConfig newInstance(PreferenceStorage storage,
      CoroutineDispatcher dispatcher) {
    return new WriteGeofenceExplainShownConfig(storage, dispatcher);
  }
}
