/*
 * Builds a LogRepository from the scene service and the scene database. Each is taken from its
 * provider on every get() and passed to the module's provideLogRepository.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.repository.api.LogRepository;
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
public final class RepositoryModule_ProvideLogRepositoryFactory implements Factory<LogRepository> {
  private RepositoryModule module;

  private Provider<ISceneService> serviceProvider;

  private Provider<SceneDataBase> dbProvider;

  public static LogRepository provideLogRepository(RepositoryModule instance, ISceneService service,
      SceneDataBase db) {
    // Returns the module's result unchanged after a null check, which throws NullPointerException
    // on null.
    return Preconditions.checkNotNullFromProvides(instance.provideLogRepository(service, db));
  }

  @Override
  public LogRepository get() {
    // The service is resolved before the database because Java evaluates arguments left to right.
    return provideLogRepository(module, serviceProvider.get(), dbProvider.get());
  }
}
