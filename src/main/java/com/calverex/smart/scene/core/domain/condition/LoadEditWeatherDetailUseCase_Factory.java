/*
 * Supplies LoadEditWeatherDetailUseCase objects to Dagger: get takes a ConditionRepository and a
 * CoroutineDispatcher from its providers and passes them, repository first, to newInstance.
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
public final class LoadEditWeatherDetailUseCase_Factory implements Factory<LoadEditWeatherDetailUseCase> {
  private Provider<ConditionRepository> repositoryProvider;

  private Provider<CoroutineDispatcher> dispatcherProvider;

  @Override
  public LoadEditWeatherDetailUseCase get() {
    // Every call queries both providers again and constructs a new use case, so nothing is cached
    // here.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static builder that creates the use case from given instances without touching the providers.
   */
  public static LoadEditWeatherDetailUseCase newInstance(ConditionRepository repository,
      CoroutineDispatcher dispatcher) {
    return new LoadEditWeatherDetailUseCase(repository, dispatcher);
  }
}
