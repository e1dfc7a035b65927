/*
 * Builds OperateDelayExecutionUseCase instances for dependency injection from a stored
 * SceneRepository provider and CoroutineDispatcher provider. Both are resolved on each get() and
 * passed to newInstance.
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
public final class OperateDelayExecutionUseCase_Factory implements Factory<OperateDelayExecutionUseCase> {
  /**
   * Not final, but assigned only in the constructor, so it keeps the provider handed in at
   * creation.
   */
  private Provider<SceneRepository> sceneRepositoryProvider;

  private Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public OperateDelayExecutionUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public OperateDelayExecutionUseCase get() {
    // No memoization here: two calls give two distinct use-case objects.
    return newInstance(sceneRepositoryProvider.get(), coroutineDispatcherProvider.get());
  }

  public static OperateDelayExecutionUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher coroutineDispatcher) {
    // The arguments pass straight to the constructor unchanged.
    return new OperateDelayExecutionUseCase(sceneRepository, coroutineDispatcher);
  }
}
