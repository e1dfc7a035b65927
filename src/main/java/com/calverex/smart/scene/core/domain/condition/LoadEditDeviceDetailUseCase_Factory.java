/*
 * Supplies LoadEditDeviceDetailUseCase objects to Dagger: get pulls a ConditionRepository and a
 * CoroutineDispatcher from its providers and forwards them, repository first, to newInstance.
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
public final class LoadEditDeviceDetailUseCase_Factory implements Factory<LoadEditDeviceDetailUseCase> {
  private Provider<ConditionRepository> repositoryProvider;

  private Provider<CoroutineDispatcher> dispatcherProvider;

  @Override
  public LoadEditDeviceDetailUseCase get() {
    // Both providers are consulted on every call, so no use case instance is reused between calls.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static builder that constructs the use case from given instances, with no provider lookup.
   */
  public static LoadEditDeviceDetailUseCase newInstance(ConditionRepository repository,
      CoroutineDispatcher dispatcher) {
    return new LoadEditDeviceDetailUseCase(repository, dispatcher);
  }
}
