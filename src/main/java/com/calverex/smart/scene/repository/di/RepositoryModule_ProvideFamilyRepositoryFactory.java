/*
 * Builds a FamilySettingRepository from the scene database taken from dbProvider. The static
 * method is named provideFamilyRepository, while the module method it calls is
 * provideFamilySettingRepository.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.repository.api.FamilySettingRepository;
import com.calverex.smart.scene.repository.db.SceneDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideFamilyRepositoryFactory implements Factory<FamilySettingRepository> {
  private RepositoryModule module;

  private Provider<SceneDataBase> dbProvider;

  public static FamilySettingRepository provideFamilyRepository(RepositoryModule instance,
      SceneDataBase db) {
    // A null result from the module method raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideFamilySettingRepository(db));
  }

  @Override
  public FamilySettingRepository get() {
    // The database is looked up again on every get().
    return provideFamilyRepository(module, dbProvider.get());
  }
}
