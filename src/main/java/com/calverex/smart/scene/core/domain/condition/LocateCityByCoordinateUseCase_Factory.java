/*
 * Supplies LocateCityByCoordinateUseCase objects to Dagger: get takes a ConditionRepository and a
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
public final class LocateCityByCoordinateUseCase_Factory implements Factory<LocateCityByCoordinateUseCase> {
  private Provider<ConditionRepository> repositoryProvider;

  private Provider<CoroutineDispatcher> dispatcherProvider;

  @Override
  public LocateCityByCoordinateUseCase get() {
    // Both providers are asked again on each call, and every call produces a separate use case
    // instance.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static builder that constructs the use case from the two given instances, skipping provider
   * lookup.
   */
  public static LocateCityByCoordinateUseCase newInstance(ConditionRepository repository,
      CoroutineDispatcher dispatcher) {
    return new LocateCityByCoordinateUseCase(repository, dispatcher);
  }
}
