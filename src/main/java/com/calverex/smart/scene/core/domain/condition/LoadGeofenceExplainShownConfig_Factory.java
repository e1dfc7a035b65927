/*
 * Supplies LoadGeofenceExplainShownConfig objects to Dagger: get takes a PreferenceStorage from
 * its single provider and passes it to newInstance, which calls the constructor.
 */
package com.calverex.smart.scene.core.domain.condition;

import com.calverex.smart.scene.repository.api.PreferenceStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoadGeofenceExplainShownConfig_Factory implements Factory<LoadGeofenceExplainShownConfig> {
  private Provider<PreferenceStorage> storageProvider;

  @Override
  public LoadGeofenceExplainShownConfig get() {
    // The provider is asked anew on every call, so each call builds a new object.
    return newInstance(storageProvider.get());
  }

  /**
   * Static builder that takes the storage directly instead of going through a provider.
   */
  public static LoadGeofenceExplainShownConfig newInstance(PreferenceStorage storage) {
    return new LoadGeofenceExplainShownConfig(storage);
  }
}
