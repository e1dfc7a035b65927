/*
 * Builds the scene pedestal repository for NormalScene from three provided inputs: the scene
 * service, the scene database and an Android Context. They are passed in that order to the
 * module's provideScenePedestalRepository.
 */
package com.calverex.smart.scene.repository.di;

import android.content.Context;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository;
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
public final class RepositoryModule_ProvideScenePedestalRepositoryFactory implements Factory<ScenePedestalRepository<NormalScene>> {
  private RepositoryModule module;

  private Provider<ISceneService> serviceProvider;

  private Provider<SceneDataBase> dbProvider;

  private Provider<Context> contextProvider;

  /**
   * This static method takes the same three dependencies already resolved and applies the same
   * null check to the module's result.
   */
  public static ScenePedestalRepository<NormalScene> provideScenePedestalRepository(
      RepositoryModule instance, ISceneService service, SceneDataBase db, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideScenePedestalRepository(service, db, context));
  }

  @Override
  public ScenePedestalRepository<NormalScene> get() {
    // The providers are queried in the order service, database, context, matching Java's
    // left-to-right argument order.
    return provideScenePedestalRepository(module, serviceProvider.get(), dbProvider.get(), contextProvider.get());
  }
}
