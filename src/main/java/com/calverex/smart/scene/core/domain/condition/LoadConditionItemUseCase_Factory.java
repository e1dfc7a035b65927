/*
 * Supplies LoadConditionItemUseCase objects to Dagger: get takes a ConditionRepository and a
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
public final class LoadConditionItemUseCase_Factory implements Factory<LoadConditionItemUseCase> {
  private Provider<ConditionRepository> repositoryProvider;

  private Provider<CoroutineDispatcher> dispatcherProvider;

  @Override
  public LoadConditionItemUseCase get() {
    // Both providers are asked again on each call, and a new use case is built every time.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static helper that builds the use case from instances already at hand, bypassing the
   * providers.
   */
  public static LoadConditionItemUseCase newInstance(ConditionRepository repository,
      CoroutineDispatcher dispatcher) {
    return new LoadConditionItemUseCase(repository, dispatcher);
  }
}
