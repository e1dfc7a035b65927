/*
 * Builds the SceneRepository from the scene service, the scene database, an Android Context and a
 * NormalScene pedestal repository. All four are taken from providers and handed to the module's
 * provideSceneRepository.
 */
package com.calverex.smart.scene.repository.di;

import android.content.Context;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository;
import com.calverex.smart.scene.repository.api.SceneRepository;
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
public final class RepositoryModule_ProvideSceneRepositoryFactory implements Factory<SceneRepository> {
  private RepositoryModule module;

  private Provider<ISceneService> serviceProvider;

  private Provider<SceneDataBase> dbProvider;

  private Provider<Context> contextProvider;

  /**
   * Typed as Provider<ScenePedestalRepository<NormalScene>>, the type that
   * RepositoryModule_ProvideScenePedestalRepositoryFactory produces.
   */
  private Provider<ScenePedestalRepository<NormalScene>> pedestalRepositoryProvider;

  public static SceneRepository provideSceneRepository(RepositoryModule instance,
      ISceneService service, SceneDataBase db, Context context,
      ScenePedestalRepository<NormalScene> pedestalRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideSceneRepository(service, db, context, pedestalRepository));
  }

  @Override
  public SceneRepository get() {
    // The four providers are queried left to right on every call, with the service first and the
    // pedestal repository last. Nothing is cached, and a null module result throws
    // NullPointerException.
    return provideSceneRepository(module, serviceProvider.get(), dbProvider.get(), contextProvider.get(), pedestalRepositoryProvider.get());
  }
}
