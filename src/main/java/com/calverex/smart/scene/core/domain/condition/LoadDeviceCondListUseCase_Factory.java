/*
 * Supplies LoadDeviceCondListUseCase objects to Dagger: get draws a ConditionRepository and a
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
public final class LoadDeviceCondListUseCase_Factory implements Factory<LoadDeviceCondListUseCase> {
  private Provider<ConditionRepository> repositoryProvider;

  private Provider<CoroutineDispatcher> dispatcherProvider;

  @Override
  public LoadDeviceCondListUseCase get() {
    // Each call asks both providers again and returns a freshly constructed use case rather than a
    // cached one.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static builder that takes the two dependencies directly, so no providers are needed.
   */
  public static LoadDeviceCondListUseCase newInstance(ConditionRepository repository,
      CoroutineDispatcher dispatcher) {
    return new LoadDeviceCondListUseCase(repository, dispatcher);
  }
}
