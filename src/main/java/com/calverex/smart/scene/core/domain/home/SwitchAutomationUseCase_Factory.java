/*
 * Supplies SwitchAutomationUseCase objects. get() takes a SceneRepository and a
 * CoroutineDispatcher from the providers captured by the constructor, and newInstance builds the
 * use case from them.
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
public final class SwitchAutomationUseCase_Factory implements Factory<SwitchAutomationUseCase> {
  private Provider<SceneRepository> sceneRepositoryProvider;

  private Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public SwitchAutomationUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public SwitchAutomationUseCase get() {
    // Each call resolves both providers again and builds a fresh instance; whether the repository
    // and dispatcher themselves are shared depends on those providers.
    return newInstance(sceneRepositoryProvider.get(), coroutineDispatcherProvider.get());
  }

  public static SwitchAutomationUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher coroutineDispatcher) {
    // A static entry point that takes the arguments in the same order get() uses.
    return new SwitchAutomationUseCase(sceneRepository, coroutineDispatcher);
  }
}
