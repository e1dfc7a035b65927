/*
 * Builds an ActionRepository on demand by handing the scene service from its provider to the
 * module's provideActionRepository method, and rejects a null result.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.repository.api.ActionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideActionRepositoryFactory implements Factory<ActionRepository> {
  private RepositoryModule module;

  private Provider<ISceneService> serviceProvider;

  public static ActionRepository provideActionRepository(RepositoryModule instance,
      ISceneService service) {
    return Preconditions.checkNotNullFromProvides(instance.provideActionRepository(service));
  }

  @Override
  public ActionRepository get() {
    // Nothing is cached here: every get() pulls a service from serviceProvider and runs the module
    // method again, so whether instances are shared is up to the providers.
    return provideActionRepository(module, serviceProvider.get());
  }
}
