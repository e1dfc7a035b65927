/*
 * Creates SwitchDbAutomationUseCase instances from a SceneRepository provider and a
 * CoroutineDispatcher provider held since construction. get() resolves both, and newInstance
 * performs the construction.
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
public final class SwitchDbAutomationUseCase_Factory implements Factory<SwitchDbAutomationUseCase> {
  /**
   * Asked for a repository on every get(), before the dispatcher provider is asked.
   */
  private Provider<SceneRepository> sceneRepositoryProvider;

  private Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public SwitchDbAutomationUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public SwitchDbAutomationUseCase get() {
    // There is no cached result: each call returns a distinct SwitchDbAutomationUseCase.
    return newInstance(sceneRepositoryProvider.get(), coroutineDispatcherProvider.get());
  }

  public static SwitchDbAutomationUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher coroutineDispatcher) {
    // Usable without the factory when the dependencies are already resolved.
    return new SwitchDbAutomationUseCase(sceneRepository, coroutineDispatcher);
  }
}
