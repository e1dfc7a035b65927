/*
 * Supplies DefaultFamilySettingRepository objects to Dagger, built on a SceneDataBase: get() asks
 * the stored provider for the database on every call and hands it to the static newInstance(), so
 * each call builds a new repository.
 */
package com.calverex.smart.scene.repository.repository;

import com.calverex.smart.scene.repository.db.SceneDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultFamilySettingRepository_Factory implements Factory<DefaultFamilySettingRepository> {
  private Provider<SceneDataBase> sceneDataBaseProvider;

  /**
   * The provider is kept unresolved here, and the database is fetched only when get() runs.
   */
  public DefaultFamilySettingRepository_Factory(Provider<SceneDataBase> sceneDataBaseProvider) {
    this.sceneDataBaseProvider = sceneDataBaseProvider;
  }

  @Override
  public DefaultFamilySettingRepository get() {
    return newInstance(sceneDataBaseProvider.get());
  }

  public static DefaultFamilySettingRepository newInstance(SceneDataBase sceneDataBase) {
    return new DefaultFamilySettingRepository(sceneDataBase);
  }
}
