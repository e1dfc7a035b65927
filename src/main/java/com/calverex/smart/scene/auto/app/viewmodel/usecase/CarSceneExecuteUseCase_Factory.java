/*
 * Dagger Factory that builds CarSceneExecuteUseCase from an IAutoSceneRepository and a kotlinx
 * CoroutineDispatcher. get() pulls one value from each Provider, the repository first and then the
 * dispatcher. It passes both to newInstance, which only calls the constructor.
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
public final class CarSceneExecuteUseCase_Factory implements Factory<CarSceneExecuteUseCase> {
  private Provider<IAutoSceneRepository> repositoryProvider;

  private Provider<CoroutineDispatcher> dispatcherProvider;

  public CarSceneExecuteUseCase_Factory(Provider<IAutoSceneRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static CarSceneExecuteUseCase_Factory create(
      Provider<IAutoSceneRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CarSceneExecuteUseCase_Factory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Both providers are queried on every call, so two get() calls may yield use cases that share or
   * differ in repository and dispatcher, depending on how those providers are scoped.
   */
  @Override
  public CarSceneExecuteUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Lets callers that already hold a repository and a dispatcher build the use case without going
   * through Providers.
   */
  public static CarSceneExecuteUseCase newInstance(IAutoSceneRepository repository,
      CoroutineDispatcher dispatcher) {
    return new CarSceneExecuteUseCase(repository, dispatcher);
  }
}
