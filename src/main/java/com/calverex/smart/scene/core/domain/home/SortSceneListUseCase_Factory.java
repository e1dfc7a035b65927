/*
 * Makes SortSceneListUseCase objects on request. get() resolves a stored SceneRepository provider
 * and CoroutineDispatcher provider and hands the results to newInstance.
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
public final class SortSceneListUseCase_Factory implements Factory<SortSceneListUseCase> {
  private Provider<SceneRepository> sceneRepositoryProvider;

  private Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  /**
   * Stores the providers without resolving them, so building the factory does not create any
   * dependency.
   */
  public SortSceneListUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public SortSceneListUseCase get() {
    // Builds one new use case per call, asking for the repository first.
    return newInstance(sceneRepositoryProvider.get(), coroutineDispatcherProvider.get());
  }

  public static SortSceneListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher coroutineDispatcher) {
    // A direct constructor call with no validation of its arguments.
    return new SortSceneListUseCase(sceneRepository, coroutineDispatcher);
  }
}
