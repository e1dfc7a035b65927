/*
 * Dagger Factory that produces IAutoSceneRepository from an AutoSceneModule plus a Provider of
 * IAutoSceneDataSource. get() first pulls a data source from the provider. It then passes that
 * data source and the module to the static provideAutoRepository, which calls the module's
 * provideAutoRepository and null-checks what comes back.
 */
package com.calverex.smart.scene.auto.app.viewmodel.module;

import com.calverex.smart.scene.auto.app.viewmodel.repository.IAutoSceneRepository;
import com.calverex.smart.scene.auto.app.viewmodel.source.IAutoSceneDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AutoSceneModule_ProvideAutoRepositoryFactory implements Factory<IAutoSceneRepository> {
  private AutoSceneModule module;

  private Provider<IAutoSceneDataSource> sourceProvider;

  public AutoSceneModule_ProvideAutoRepositoryFactory(AutoSceneModule module,
      Provider<IAutoSceneDataSource> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static AutoSceneModule_ProvideAutoRepositoryFactory create(AutoSceneModule module,
      Provider<IAutoSceneDataSource> sourceProvider) {
    return new AutoSceneModule_ProvideAutoRepositoryFactory(module, sourceProvider);
  }

  /**
   * The data source is fetched on every get() before the module method runs, so an exception from
   * that provider stops repository creation.
   */
  @Override
  public IAutoSceneRepository get() {
    return provideAutoRepository(module, sourceProvider.get());
  }

  public static IAutoSceneRepository provideAutoRepository(AutoSceneModule instance,
      IAutoSceneDataSource source) {
    // Preconditions.checkNotNullFromProvides wraps the return, so the module must not return a null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideAutoRepository(source));
  }
}
