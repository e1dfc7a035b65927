/*
 * Supplies LoadWeatherDetailUseCase objects to Dagger: get takes a ConditionRepository and a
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
public final class LoadWeatherDetailUseCase_Factory implements Factory<LoadWeatherDetailUseCase> {
  private Provider<ConditionRepository> repositoryProvider;

  private Provider<CoroutineDispatcher> dispatcherProvider;

  @Override
  public LoadWeatherDetailUseCase get() {
    // Both providers are asked again on every call, so each call returns a fresh use case.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static builder that constructs the use case from given instances, without providers.
   */
  public static LoadWeatherDetailUseCase newInstance(ConditionRepository repository,
      CoroutineDispatcher dispatcher) {
    return new LoadWeatherDetailUseCase(repository, dispatcher);
  }
}
