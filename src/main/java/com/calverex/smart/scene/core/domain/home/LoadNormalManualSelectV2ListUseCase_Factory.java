/*
 * Builds LoadNormalManualSelectV2ListUseCase instances for injection. Two providers are stored
 * once at construction, and get() takes a repository and a dispatcher from them and hands both to
 * the static newInstance, which does the construction.
 */
package com.calverex.smart.scene.core.domain.home;

import com.calverex.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoadNormalManualSelectV2ListUseCase_Factory implements Factory<LoadNormalManualSelectV2ListUseCase> {
  private Provider<SceneRepository> sceneRepositoryProvider;

  private Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public LoadNormalManualSelectV2ListUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public LoadNormalManualSelectV2ListUseCase get() {
    // No instance is cached in this factory, so each call runs the use-case constructor again and
    // yields a new object.
    return newInstance(sceneRepositoryProvider.get(), coroutineDispatcherProvider.get());
  }

  public static LoadNormalManualSelectV2ListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher coroutineDispatcher) {
    // Can be called directly with ready values, without going through the providers at all.
    return new LoadNormalManualSelectV2ListUseCase(sceneRepository, coroutineDispatcher);
  }
}
