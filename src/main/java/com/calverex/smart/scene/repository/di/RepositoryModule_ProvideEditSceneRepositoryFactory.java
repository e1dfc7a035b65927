/*
 * Builds an EditSceneRepository on top of an edit-scene pedestal repository. get() pulls the
 * pedestal repository from its provider, hands it to the module's provideEditSceneRepository and
 * returns the non-null result.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository;
import com.calverex.smart.scene.repository.api.EditSceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideEditSceneRepositoryFactory implements Factory<EditSceneRepository> {
  private RepositoryModule module;

  /**
   * Holds a provider typed as EditScenePedestalRepository<SceneCondition, SceneAction,
   * NormalScene>, the same type that RepositoryModule_ProvideEditScenePedestalRepositoryFactory
   * produces.
   */
  private Provider<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> pedestalRepositoryProvider;

  public static EditSceneRepository provideEditSceneRepository(RepositoryModule instance,
      EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> pedestalRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideEditSceneRepository(pedestalRepository));
  }

  @Override
  public EditSceneRepository get() {
    // Each call asks the provider again, and no result is cached in this class.
    return provideEditSceneRepository(module, pedestalRepositoryProvider.get());
  }
}
