/*
 * Dagger Factory that builds SaveAutoSceneListUsecase from an IAutoSceneRepository and a kotlinx
 * CoroutineDispatcher. get() fetches the repository and then the dispatcher from their Providers
 * and passes both to newInstance, which only calls the constructor.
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
public final class SaveAutoSceneListUsecase_Factory implements Factory<SaveAutoSceneListUsecase> {
  private Provider<IAutoSceneRepository> repositoryProvider;

  private Provider<CoroutineDispatcher> dispatcherProvider;

  public SaveAutoSceneListUsecase_Factory(Provider<IAutoSceneRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static SaveAutoSceneListUsecase_Factory create(
      Provider<IAutoSceneRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SaveAutoSceneListUsecase_Factory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Each call re-queries both providers, so the returned use case is fresh, while its repository
   * and dispatcher may be shared or new depending on the providers' scoping.
   */
  @Override
  public SaveAutoSceneListUsecase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Builds the use case from ready instances without Providers; neither argument is null-checked
   * here.
   */
  public static SaveAutoSceneListUsecase newInstance(IAutoSceneRepository repository,
      CoroutineDispatcher dispatcher) {
    return new SaveAutoSceneListUsecase(repository, dispatcher);
  }
}
