/*
 * Provides RefreshNormalListUseCase instances. The two providers given at construction are kept,
 * and each get() resolves a SceneRepository and a CoroutineDispatcher and passes them to
 * newInstance to build the use case.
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
public final class RefreshNormalListUseCase_Factory implements Factory<RefreshNormalListUseCase> {
  /**
   * Queried lazily, once per get() call.
   */
  private Provider<SceneRepository> sceneRepositoryProvider;

  private Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public RefreshNormalListUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public RefreshNormalListUseCase get() {
    // Nothing is cached, so every call returns a separately constructed use case.
    return newInstance(sceneRepositoryProvider.get(), coroutineDispatcherProvider.get());
  }

  public static RefreshNormalListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher coroutineDispatcher) {
    // Can also be used directly with values already in hand.
    return new RefreshNormalListUseCase(sceneRepository, coroutineDispatcher);
  }
}
