/*
 * Supplies LoadSimpleSceneFromLocalUseCase objects from a SceneRepository provider and a
 * CoroutineDispatcher provider. Both are captured in the constructor and resolved only when get()
 * runs, which hands creation to newInstance.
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
public final class LoadSimpleSceneFromLocalUseCase_Factory implements Factory<LoadSimpleSceneFromLocalUseCase> {
  private Provider<SceneRepository> sceneRepositoryProvider;

  private Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public LoadSimpleSceneFromLocalUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public LoadSimpleSceneFromLocalUseCase get() {
    // The repository is resolved first, then the dispatcher, since Java evaluates arguments left
    // to right. A failure in the first call means the second provider is never asked.
    return newInstance(sceneRepositoryProvider.get(), coroutineDispatcherProvider.get());
  }

  public static LoadSimpleSceneFromLocalUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher coroutineDispatcher) {
    // Static, so construction does not need a factory instance.
    return new LoadSimpleSceneFromLocalUseCase(sceneRepository, coroutineDispatcher);
  }
}
