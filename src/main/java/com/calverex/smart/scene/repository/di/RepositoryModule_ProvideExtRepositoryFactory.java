/*
 * Supplies ExtRepository to the dependency graph. Each get() takes the ISceneService from its
 * provider and calls RepositoryModule.provideExtRepository with it. The factory caches nothing
 * itself, so whether one instance is shared depends on the component's scoping.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.repository.api.ExtRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideExtRepositoryFactory implements Factory<ExtRepository> {
  private final RepositoryModule module;

  private final Provider<ISceneService> iSceneServiceProvider;

  public RepositoryModule_ProvideExtRepositoryFactory(RepositoryModule module, Provider<ISceneService> iSceneServiceProvider) {
    this.module = module;
    this.iSceneServiceProvider = iSceneServiceProvider;
  }

  @Override
  public ExtRepository get() {
    // The service provider is asked again on every call, so every get() calls the module method.
    return provideExtRepository(module, iSceneServiceProvider.get());
  }

  public static ExtRepository provideExtRepository(RepositoryModule instance, ISceneService iSceneService) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideExtRepository(iSceneService));
  }
}
