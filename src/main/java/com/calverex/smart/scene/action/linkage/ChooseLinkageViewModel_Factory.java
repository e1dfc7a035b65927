/*
 * Creates ChooseLinkageViewModel from six use cases: list loaders for normal manual and automation
 * items, their FromRemote counterparts, an action-list updater and an edit-scene loader. One
 * Provider is kept per dependency. get() pulls a value from each provider in constructor order and
 * hands them to newInstance, which calls the view-model constructor. create() is a static wrapper
 * over the constructor. newInstance() lets a caller supply ready-made use cases with no providers
 * involved.
 */
package com.calverex.smart.scene.action.linkage;

import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCaseFromRemote;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChooseLinkageViewModel_Factory implements Factory<ChooseLinkageViewModel> {
  /**
   * Providers are stored rather than values, so each get() call resolves its dependencies at the
   * moment of the call and not when the factory is built.
   */
  private Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider;

  private Provider<LoadNormalAutomationListUseCase> loadNormalAutomationListUseCaseProvider;

  private Provider<LoadNormalManualListUseCaseFromRemote> loadNormalManualListUseCaseFromRemoteProvider;

  private Provider<LoadNormalAutomationListUseCaseFromRemote> loadNormalAutomationListUseCaseFromRemoteProvider;

  private Provider<UpdateEditActionListUseCase> updateEditActionListUseCaseProvider;

  private Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  public ChooseLinkageViewModel_Factory(
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<LoadNormalAutomationListUseCase> loadNormalAutomationListUseCaseProvider,
      Provider<LoadNormalManualListUseCaseFromRemote> loadNormalManualListUseCaseFromRemoteProvider,
      Provider<LoadNormalAutomationListUseCaseFromRemote> loadNormalAutomationListUseCaseFromRemoteProvider,
      Provider<UpdateEditActionListUseCase> updateEditActionListUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider) {
    // Each provider is stored as given with no null check. A null provider therefore fails only
    // later, when get() calls it.
    this.loadNormalManualListUseCaseProvider = loadNormalManualListUseCaseProvider;
    this.loadNormalAutomationListUseCaseProvider = loadNormalAutomationListUseCaseProvider;
    this.loadNormalManualListUseCaseFromRemoteProvider = loadNormalManualListUseCaseFromRemoteProvider;
    this.loadNormalAutomationListUseCaseFromRemoteProvider = loadNormalAutomationListUseCaseFromRemoteProvider;
    this.updateEditActionListUseCaseProvider = updateEditActionListUseCaseProvider;
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
  }

  public static ChooseLinkageViewModel_Factory create(
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<LoadNormalAutomationListUseCase> loadNormalAutomationListUseCaseProvider,
      Provider<LoadNormalManualListUseCaseFromRemote> loadNormalManualListUseCaseFromRemoteProvider,
      Provider<LoadNormalAutomationListUseCaseFromRemote> loadNormalAutomationListUseCaseFromRemoteProvider,
      Provider<UpdateEditActionListUseCase> updateEditActionListUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider) {
    // Arguments keep the constructor's parameter order. All six parameter types differ, so passing
    // them in a mismatched order would not compile.
    return new ChooseLinkageViewModel_Factory(loadNormalManualListUseCaseProvider, loadNormalAutomationListUseCaseProvider, loadNormalManualListUseCaseFromRemoteProvider, loadNormalAutomationListUseCaseFromRemoteProvider, updateEditActionListUseCaseProvider, loadEditSceneUseCaseProvider);
  }

  @Override
  public ChooseLinkageViewModel get() {
    // Java evaluates the six provider calls left to right. The manual-list provider is resolved
    // first and the edit-scene provider last. If any provider throws, the remaining ones are not
    // called and no view model is built.
    return newInstance(loadNormalManualListUseCaseProvider.get(), loadNormalAutomationListUseCaseProvider.get(), loadNormalManualListUseCaseFromRemoteProvider.get(), loadNormalAutomationListUseCaseFromRemoteProvider.get(), updateEditActionListUseCaseProvider.get(), loadEditSceneUseCaseProvider.get());
  }

  public static ChooseLinkageViewModel newInstance(
      LoadNormalManualListUseCase loadNormalManualListUseCase,
      LoadNormalAutomationListUseCase loadNormalAutomationListUseCase,
      LoadNormalManualListUseCaseFromRemote loadNormalManualListUseCaseFromRemote,
      LoadNormalAutomationListUseCaseFromRemote loadNormalAutomationListUseCaseFromRemote,
      UpdateEditActionListUseCase updateEditActionListUseCase, LoadEditSceneUseCase loadEditSceneUseCase) {
    // The use cases are passed straight through with no checks, so null arguments reach the
    // ChooseLinkageViewModel constructor unchanged.
    return new ChooseLinkageViewModel(loadNormalManualListUseCase, loadNormalAutomationListUseCase, loadNormalManualListUseCaseFromRemote, loadNormalAutomationListUseCaseFromRemote, updateEditActionListUseCase, loadEditSceneUseCase);
  }
}
