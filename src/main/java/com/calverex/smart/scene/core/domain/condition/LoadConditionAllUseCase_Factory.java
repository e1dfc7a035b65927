/*
 * Supplies LoadConditionAllUseCase objects to Dagger: get takes a ConditionRepository and a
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
public final class LoadConditionAllUseCase_Factory implements Factory<LoadConditionAllUseCase> {
  private Provider<ConditionRepository> repositoryProvider;

  private Provider<CoroutineDispatcher> dispatcherProvider;

  @Override
  public LoadConditionAllUseCase get() {
    // Both providers are queried on every call, so each call returns a new use case.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static path that builds the use case straight from ready instances, without any providers.
   */
  public static LoadConditionAllUseCase newInstance(ConditionRepository repository,
      CoroutineDispatcher dispatcher) {
    return new LoadConditionAllUseCase(repository, dispatcher);
  }
}
