/*
 * Supplies DefaultLogRepository objects to Dagger, which need an ISceneService and a
 * SceneDataBase: get() resolves both from the stored providers and passes them to the static
 * newInstance(), which calls the constructor. Nothing is cached, so each get() builds a new
 * repository.
 */
package com.calverex.smart.scene.repository.repository;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.repository.db.SceneDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultLogRepository_Factory implements Factory<DefaultLogRepository> {
  private Provider<ISceneService> serviceProvider;

  private Provider<SceneDataBase> sceneDataBaseProvider;

  public DefaultLogRepository_Factory(Provider<ISceneService> serviceProvider,
      Provider<SceneDataBase> sceneDataBaseProvider) {
    this.serviceProvider = serviceProvider;
    this.sceneDataBaseProvider = sceneDataBaseProvider;
  }

  @Override
  public DefaultLogRepository get() {
    // The service is resolved before the database, following Java's left-to-right argument
    // evaluation.
    return newInstance(serviceProvider.get(), sceneDataBaseProvider.get());
  }

  public static DefaultLogRepository newInstance(ISceneService service,
      SceneDataBase sceneDataBase) {
    return new DefaultLogRepository(service, sceneDataBase);
  }
}
