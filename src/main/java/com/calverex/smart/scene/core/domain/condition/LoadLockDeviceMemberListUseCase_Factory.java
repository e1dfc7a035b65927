/*
 * Supplies LoadLockDeviceMemberListUseCase objects to Dagger: get takes a ConditionRepository and
 * a CoroutineDispatcher from its providers and forwards them, repository first, to newInstance.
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
public final class LoadLockDeviceMemberListUseCase_Factory implements Factory<LoadLockDeviceMemberListUseCase> {
  private Provider<ConditionRepository> repositoryProvider;

  private Provider<CoroutineDispatcher> dispatcherProvider;

  @Override
  public LoadLockDeviceMemberListUseCase get() {
    // Both providers are queried again on each call, so each call returns a newly constructed use
    // case.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static builder that creates the use case from given instances, with no provider involved.
   */
  public static LoadLockDeviceMemberListUseCase newInstance(ConditionRepository repository,
      CoroutineDispatcher dispatcher) {
    return new LoadLockDeviceMemberListUseCase(repository, dispatcher);
  }
}
