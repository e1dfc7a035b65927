/*
 * Dagger Factory that builds LoadAutoSceneListUsecase from an IAutoSceneRepository and a kotlinx
 * CoroutineDispatcher. get() asks the repository Provider first and the dispatcher Provider
 * second, then hands both values to newInstance, which only calls the constructor.
 */
package com.calverex.smart.scene.auto.app.viewmodel.usecase;

import com.calverex.smart.scene.auto.app.viewmodel.repository.IAutoSceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoadAutoSceneListUsecase_Factory implements Factory<LoadAutoSceneListUsecase> {
  private Provider<IAutoSceneRepository> repositoryProvider;

  private Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadAutoSceneListUsecase_Factory(Provider<IAutoSceneRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static LoadAutoSceneListUsecase_Factory create(
      Provider<IAutoSceneRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadAutoSceneListUsecase_Factory(repositoryProvider, dispatcherProvider);
  }

  /**
   * No instance is kept between calls; each get() queries both providers again, so any reuse of
   * the repository or dispatcher comes from the providers' scoping.
   */
  @Override
  public LoadAutoSceneListUsecase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Direct constructor call for callers already holding both dependencies; no null check is
   * applied to either argument here.
   */
  public static LoadAutoSceneListUsecase newInstance(IAutoSceneRepository repository,
      CoroutineDispatcher dispatcher) {
    return new LoadAutoSceneListUsecase(repository, dispatcher);
  }
}
