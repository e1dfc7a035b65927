/*
 * Creates LoadOfflineDeviceUserCase objects from three injected providers: SceneRepository,
 * ExtRepository and CoroutineDispatcher. get() draws one value from each, in that order, and
 * newInstance passes them by position to the constructor, so the argument order must match the
 * constructor's parameter list.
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
public final class LoadOfflineDeviceUserCase_Factory implements Factory<LoadOfflineDeviceUserCase> {
  private Provider<SceneRepository> sceneRepositoryProvider;

  private Provider<ExtRepository> extRepositoryProvider;

  private Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public LoadOfflineDeviceUserCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.extRepositoryProvider = extRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public LoadOfflineDeviceUserCase get() {
    // Every call asks all three providers afresh and constructs a new use case; nothing is kept
    // between calls.
    return newInstance(sceneRepositoryProvider.get(), extRepositoryProvider.get(), coroutineDispatcherProvider.get());
  }

  public static LoadOfflineDeviceUserCase newInstance(SceneRepository sceneRepository,
      ExtRepository extRepository, CoroutineDispatcher coroutineDispatcher) {
    // Builds the use case without providers, taking arguments in the same order that get()
    // supplies them.
    return new LoadOfflineDeviceUserCase(sceneRepository, extRepository, coroutineDispatcher);
  }
}
