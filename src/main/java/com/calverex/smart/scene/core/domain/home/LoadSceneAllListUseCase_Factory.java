/*
 * Provides LoadSceneAllListUseCase instances to the injection graph. The constructor only stores a
 * SceneRepository provider, an ExtRepository provider and a CoroutineDispatcher provider. Nothing
 * is resolved until get(), which fetches one value from each and forwards them to newInstance for
 * construction.
 */
package com.calverex.smart.scene.core.domain.home;

import com.calverex.smart.scene.repository.api.ExtRepository;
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
public final class LoadSceneAllListUseCase_Factory implements Factory<LoadSceneAllListUseCase> {
  private Provider<SceneRepository> sceneRepositoryProvider;

  private Provider<ExtRepository> extRepositoryProvider;

  private Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public LoadSceneAllListUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.extRepositoryProvider = extRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public LoadSceneAllListUseCase get() {
    // Values are resolved here rather than in the constructor, so a provider that is null or fails
    // only shows its error when an instance is first requested.
    return newInstance(sceneRepositoryProvider.get(), extRepositoryProvider.get(), coroutineDispatcherProvider.get());
  }

  public static LoadSceneAllListUseCase newInstance(SceneRepository sceneRepository,
      ExtRepository extRepository, CoroutineDispatcher coroutineDispatcher) {
    // Called by get(), and also public so other code can pass ready values directly.
    return new LoadSceneAllListUseCase(sceneRepository, extRepository, coroutineDispatcher);
  }
}
