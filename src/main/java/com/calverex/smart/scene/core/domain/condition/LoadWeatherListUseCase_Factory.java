/*
 * Supplies LoadWeatherListUseCase objects to Dagger: get takes a ConditionRepository and a
 * CoroutineDispatcher from its providers and hands them, repository first, to newInstance.
 */
package com.calverex.smart.scene.core.domain.condition;

import com.calverex.smart.scene.repository.api.ConditionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoadWeatherListUseCase_Factory implements Factory<LoadWeatherListUseCase> {
  private Provider<ConditionRepository> repositoryProvider;

  private Provider<CoroutineDispatcher> dispatcherProvider;

  @Override
  public LoadWeatherListUseCase get() {
    // Each call queries both providers and constructs a new use case, so nothing is cached here.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static builder that accepts the dependencies directly rather than through providers.
   */
  public static LoadWeatherListUseCase newInstance(ConditionRepository repository,
      CoroutineDispatcher dispatcher) {
    return new LoadWeatherListUseCase(repository, dispatcher);
  }
}
