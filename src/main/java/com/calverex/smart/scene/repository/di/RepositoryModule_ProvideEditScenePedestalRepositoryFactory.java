/*
 * Supplies the edit-scene pedestal repository, typed with SceneCondition, SceneAction and
 * NormalScene. It calls the module's provideEditScenePedestalRepository with no inputs and rejects
 * a null result.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideEditScenePedestalRepositoryFactory implements Factory<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> {
  private RepositoryModule module;

  /**
   * The generic arguments are part of the produced type, so a request for
   * EditScenePedestalRepository with other type arguments is a different type and does not match
   * this factory.
   */
  public static EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> provideEditScenePedestalRepository(
      RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideEditScenePedestalRepository());
  }

  @Override
  public EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> get() {
    return provideEditScenePedestalRepository(module);
  }
}
