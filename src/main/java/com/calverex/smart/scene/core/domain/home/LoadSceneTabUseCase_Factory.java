/*
 * Turns two stored providers into LoadSceneTabUseCase objects. get() resolves a SceneRepository
 * and a CoroutineDispatcher, and newInstance wraps them in a new use case.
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
public final class LoadSceneTabUseCase_Factory implements Factory<LoadSceneTabUseCase> {
  private Provider<SceneRepository> sceneRepositoryProvider;

  private Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  /**
   * Only assigns the providers; no value is requested yet.
   */
  public LoadSceneTabUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public LoadSceneTabUseCase get() {
    // Each call yields a separate instance built from freshly resolved dependencies.
    return newInstance(sceneRepositoryProvider.get(), coroutineDispatcherProvider.get());
  }

  public static LoadSceneTabUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher coroutineDispatcher) {
    return new LoadSceneTabUseCase(sceneRepository, coroutineDispatcher);
  }
}
