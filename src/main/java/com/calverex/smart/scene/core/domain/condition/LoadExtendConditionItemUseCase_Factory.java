/*
 * Supplies LoadExtendConditionItemUseCase objects to Dagger: get takes a ConditionRepository and a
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
public final class LoadExtendConditionItemUseCase_Factory implements Factory<LoadExtendConditionItemUseCase> {
  private Provider<ConditionRepository> repositoryProvider;

  private Provider<CoroutineDispatcher> dispatcherProvider;

  @Override
  public LoadExtendConditionItemUseCase get() {
    // Both providers are asked on each call, and each call yields a separate use case instance.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static builder that constructs the use case directly from the repository and dispatcher passed
   * in, bypassing the providers.
   */
  public static LoadExtendConditionItemUseCase newInstance(ConditionRepository repository,
      CoroutineDispatcher dispatcher) {
    return new LoadExtendConditionItemUseCase(repository, dispatcher);
  }
}
