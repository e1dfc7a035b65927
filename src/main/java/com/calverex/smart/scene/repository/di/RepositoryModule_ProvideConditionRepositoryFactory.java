/*
 * Builds a ConditionRepository on demand from the scene service and the scene database. Each is
 * pulled from its own provider and passed to the module's provideConditionRepository.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.repository.api.ConditionRepository;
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
public final class RepositoryModule_ProvideConditionRepositoryFactory implements Factory<ConditionRepository> {
  private RepositoryModule module;

  private Provider<ISceneService> serviceProvider;

  private Provider<SceneDataBase> dbProvider;

  public static ConditionRepository provideConditionRepository(RepositoryModule instance,
      ISceneService service, SceneDataBase db) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a caller gets a repository or an exception, not null.
    return Preconditions.checkNotNullFromProvides(instance.provideConditionRepository(service, db));
  }

  @Override
  public ConditionRepository get() {
    // Java evaluates arguments left to right, so the service is obtained before the database on
    // each call.
    return provideConditionRepository(module, serviceProvider.get(), dbProvider.get());
  }
}
