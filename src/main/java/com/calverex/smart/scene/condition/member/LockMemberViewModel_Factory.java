/*
 * Builds LockMemberViewModel instances for Dagger from five use-case providers. create() and the
 * constructor only store the providers, and nothing is resolved until get(). get() pulls one value
 * from each provider in field order and passes them to newInstance(). newInstance() is the single
 * place that calls the view model constructor, so callers that already hold resolved dependencies
 * can use it without any providers.
 */
package com.calverex.smart.scene.condition.member;

import com.calverex.smart.scene.core.domain.condition.LoadDeviceCondListUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadEditDeviceDetailUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadLockDeviceMemberListUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LockMemberViewModel_Factory implements Factory<LockMemberViewModel> {
  /**
   * Providers are kept instead of values, so each get() asks them again; whether that returns a
   * fresh or a shared object depends on each provider's own binding.
   */
  private Provider<LoadLockDeviceMemberListUseCase> loadLockDeviceMemberListUseCaseProvider;

  private Provider<LoadDeviceCondListUseCase> loadDeviceCondListUseCaseProvider;

  private Provider<LoadEditDeviceDetailUseCase> loadEditDeviceDetailUseCaseProvider;

  private Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  private Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider;

  /**
   * Only stores the providers; none is called here, so building the factory resolves no use case.
   */
  public LockMemberViewModel_Factory(
      Provider<LoadLockDeviceMemberListUseCase> loadLockDeviceMemberListUseCaseProvider,
      Provider<LoadDeviceCondListUseCase> loadDeviceCondListUseCaseProvider,
      Provider<LoadEditDeviceDetailUseCase> loadEditDeviceDetailUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider) {
    this.loadLockDeviceMemberListUseCaseProvider = loadLockDeviceMemberListUseCaseProvider;
    this.loadDeviceCondListUseCaseProvider = loadDeviceCondListUseCaseProvider;
    this.loadEditDeviceDetailUseCaseProvider = loadEditDeviceDetailUseCaseProvider;
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
    this.updateEditConditionUseCaseProvider = updateEditConditionUseCaseProvider;
  }

  /**
   * Static alternative to the constructor that takes the same five providers in the same order.
   */
  public static LockMemberViewModel_Factory create(
      Provider<LoadLockDeviceMemberListUseCase> loadLockDeviceMemberListUseCaseProvider,
      Provider<LoadDeviceCondListUseCase> loadDeviceCondListUseCaseProvider,
      Provider<LoadEditDeviceDetailUseCase> loadEditDeviceDetailUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider) {
    return new LockMemberViewModel_Factory(loadLockDeviceMemberListUseCaseProvider, loadDeviceCondListUseCaseProvider, loadEditDeviceDetailUseCaseProvider, loadEditSceneUseCaseProvider, updateEditConditionUseCaseProvider);
  }

  /**
   * No result is cached, so two get() calls resolve all five providers twice and return two
   * separate view models.
   */
  @Override
  public LockMemberViewModel get() {
    return newInstance(loadLockDeviceMemberListUseCaseProvider.get(), loadDeviceCondListUseCaseProvider.get(), loadEditDeviceDetailUseCaseProvider.get(), loadEditSceneUseCaseProvider.get(), updateEditConditionUseCaseProvider.get());
  }

  /**
   * Argument order mirrors the LockMemberViewModel constructor, and this method itself does no
   * null checks on what it passes through.
   */
  public static LockMemberViewModel newInstance(
      LoadLockDeviceMemberListUseCase loadLockDeviceMemberListUseCase,
      LoadDeviceCondListUseCase loadDeviceCondListUseCase,
      LoadEditDeviceDetailUseCase loadEditDeviceDetailUseCase,
      LoadEditSceneUseCase loadEditSceneUseCase,
      UpdateEditConditionUseCase updateEditConditionUseCase) {
    return new LockMemberViewModel(loadLockDeviceMemberListUseCase, loadDeviceCondListUseCase, loadEditDeviceDetailUseCase, loadEditSceneUseCase, updateEditConditionUseCase);
  }
}
