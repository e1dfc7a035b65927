/*
 * Builds RegisterBleIotUseCase from five dependencies: an ExtRepository, a
 * FamilySettingRepository, the ExecuteManualUseCase and LoadSceneListByTypeUseCase use cases, and
 * a CoroutineScope, each drawn from its own provider. get resolves all five in constructor order
 * and hands them to newInstance, which only calls the constructor.
 */
package com.calverex.smart.scene.core.domain.device;

import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSceneListByTypeUseCase;
import com.calverex.smart.scene.repository.api.ExtRepository;
import com.calverex.smart.scene.repository.api.FamilySettingRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RegisterBleIotUseCase_Factory implements Factory<RegisterBleIotUseCase> {
  private Provider<ExtRepository> extRepositoryProvider;

  private Provider<FamilySettingRepository> familySettingRepositoryProvider;

  private Provider<ExecuteManualUseCase> executeManualUseCaseProvider;

  private Provider<LoadSceneListByTypeUseCase> loadSceneListByTypeUseCaseProvider;

  /**
   * Unlike the other factories in this package, this one takes a CoroutineScope rather than a
   * CoroutineDispatcher, and the scope is whatever its provider returns.
   */
  private Provider<CoroutineScope> scopeProvider;

  /**
   * The providers are resolved left to right in the argument list, so an exception from an earlier
   * one stops the later ones from being asked.
   */
  @Override
  public RegisterBleIotUseCase get() {
    return newInstance(extRepositoryProvider.get(), familySettingRepositoryProvider.get(), executeManualUseCaseProvider.get(), loadSceneListByTypeUseCaseProvider.get(), scopeProvider.get());
  }

  public static RegisterBleIotUseCase newInstance(ExtRepository extRepository,
      FamilySettingRepository familySettingRepository, ExecuteManualUseCase executeManualUseCase,
      LoadSceneListByTypeUseCase loadSceneListByTypeUseCase, CoroutineScope scope) {
    return new RegisterBleIotUseCase(extRepository, familySettingRepository, executeManualUseCase, loadSceneListByTypeUseCase, scope);
  }
}
