/*
 * Produces LoadSceneTabIconMore instances for injection by pairing a SceneRepository with a
 * CoroutineDispatcher. Each is obtained from a provider stored at construction time, and both are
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
public final class LoadSceneTabIconMore_Factory implements Factory<LoadSceneTabIconMore> {
  /**
   * Held for the factory's lifetime and queried again on every get(), so this provider's own
   * behaviour decides whether the same repository is shared.
   */
  private Provider<SceneRepository> sceneRepositoryProvider;

  private Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public LoadSceneTabIconMore_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public LoadSceneTabIconMore get() {
    return newInstance(sceneRepositoryProvider.get(), coroutineDispatcherProvider.get());
  }

  public static LoadSceneTabIconMore newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher coroutineDispatcher) {
    // The argument order matches the constructor: repository first, then dispatcher.
    return new LoadSceneTabIconMore(sceneRepository, coroutineDispatcher);
  }
}
