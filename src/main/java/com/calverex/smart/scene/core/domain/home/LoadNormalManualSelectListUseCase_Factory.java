/*
 * Supplies LoadNormalManualSelectListUseCase objects for dependency injection. The constructor
 * keeps two providers, and each get() call asks both providers for a value and passes the two
 * values to newInstance, which calls the use-case constructor.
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
public final class LoadNormalManualSelectListUseCase_Factory implements Factory<LoadNormalManualSelectListUseCase> {
  private Provider<SceneRepository> sceneRepositoryProvider;

  private Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public LoadNormalManualSelectListUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public LoadNormalManualSelectListUseCase get() {
    // Java evaluates arguments left to right, so the repository provider is asked before the
    // dispatcher provider. A null provider passed to the constructor fails here with a
    // NullPointerException, not earlier.
    return newInstance(sceneRepositoryProvider.get(), coroutineDispatcherProvider.get());
  }

  public static LoadNormalManualSelectListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher coroutineDispatcher) {
    return new LoadNormalManualSelectListUseCase(sceneRepository, coroutineDispatcher);
  }
}
