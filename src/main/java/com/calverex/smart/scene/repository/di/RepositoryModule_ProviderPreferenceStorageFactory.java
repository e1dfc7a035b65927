/*
 * Supplies a PreferenceStorage by calling the module's no-argument providePreferenceStorage. The
 * class name starts with Provider, while the static method is named providePreferenceStorage.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.repository.api.PreferenceStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProviderPreferenceStorageFactory implements Factory<PreferenceStorage> {
  private RepositoryModule module;

  public static PreferenceStorage providePreferenceStorage(RepositoryModule instance) {
    // Returns the module's object after a null check that throws NullPointerException on null.
    return Preconditions.checkNotNullFromProvides(instance.providePreferenceStorage());
  }

  @Override
  public PreferenceStorage get() {
    return providePreferenceStorage(module);
  }
}
