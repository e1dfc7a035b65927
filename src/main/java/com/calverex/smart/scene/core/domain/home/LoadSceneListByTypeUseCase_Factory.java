/*
 * Supplies LoadSceneListByTypeUseCase objects on demand. A SceneRepository provider and a
 * CoroutineDispatcher provider are kept from construction, and each get() resolves both and
 * delegates to newInstance.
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
public final class LoadSceneListByTypeUseCase_Factory implements Factory<LoadSceneListByTypeUseCase> {
  private Provider<SceneRepository> sceneRepositoryProvider;

  private Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public LoadSceneListByTypeUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public LoadSceneListByTypeUseCase get() {
    // Two provider calls run per request, repository first. The result is never cached, so each
    // call returns a newly constructed use case.
    return newInstance(sceneRepositoryProvider.get(), coroutineDispatcherProvider.get());
  }

  public static LoadSceneListByTypeUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher coroutineDispatcher) {
    // A plain constructor call with no checks on its arguments.
    return new LoadSceneListByTypeUseCase(sceneRepository, coroutineDispatcher);
  }
}
