/*
 * Supplies DefaultSceneRepository objects to Dagger from four dependencies: an ISceneService, a
 * SceneDataBase, an Android Context and a ScenePedestalRepository typed to NormalScene. The
 * providers are stored at construction and resolved only inside get(), which passes the results to
 * the static newInstance() for the constructor call. Each get() therefore builds a new repository.
 */
package com.calverex.smart.scene.repository.repository;

import android.content.Context;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository;
import com.calverex.smart.scene.repository.db.SceneDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultSceneRepository_Factory implements Factory<DefaultSceneRepository> {
  private Provider<ISceneService> serviceProvider;

  private Provider<SceneDataBase> sceneDataBaseProvider;

  private Provider<Context> contextProvider;

  /**
   * Only a ScenePedestalRepository bound for NormalScene matches this generic type, so a
   * repository for another scene type cannot be supplied here.
   */
  private Provider<ScenePedestalRepository<NormalScene>> scenePedestalRepositoryProvider;

  public DefaultSceneRepository_Factory(Provider<ISceneService> serviceProvider,
      Provider<SceneDataBase> sceneDataBaseProvider, Provider<Context> contextProvider,
      Provider<ScenePedestalRepository<NormalScene>> scenePedestalRepositoryProvider) {
    this.serviceProvider = serviceProvider;
    this.sceneDataBaseProvider = sceneDataBaseProvider;
    this.contextProvider = contextProvider;
    this.scenePedestalRepositoryProvider = scenePedestalRepositoryProvider;
  }

  @Override
  public DefaultSceneRepository get() {
    // Resolution runs in argument order, so the pedestal repository is obtained last, after the
    // service, database and context.
    return newInstance(serviceProvider.get(), sceneDataBaseProvider.get(), contextProvider.get(), scenePedestalRepositoryProvider.get());
  }

  public static DefaultSceneRepository newInstance(ISceneService service,
      SceneDataBase sceneDataBase, Context context,
      ScenePedestalRepository<NormalScene> scenePedestalRepository) {
    return new DefaultSceneRepository(service, sceneDataBase, context, scenePedestalRepository);
  }
}
