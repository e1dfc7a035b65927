/*
 * Supplies SceneOperateViewModelDelegate instances to Dagger by taking one value from each of
 * seven providers and passing them, with the module, to the module's provides method. The
 * constructor only stores the module and the providers, so nothing is fetched until get() runs.
 * Each get() asks every provider again and calls the module again. Any sharing of the delegate or
 * its use cases therefore comes from the providers or the module, not from this class. The static
 * method does the same work for callers that already hold the values.
 */
package com.calverex.smart.scene.home;

import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase;
import com.calverex.smart.scene.core.domain.execute.PreExecuteManualUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase;
import com.calverex.smart.scene.core.domain.home.OperateDelayExecutionUseCase;
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory implements Factory<SceneOperateViewModelDelegate> {
  /**
   * The module whose provides method builds the delegate; every call goes to this same instance.
   */
  private final SceneOperateViewModelDelegateModule module;

  private final Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider;

  private final Provider<ExecuteManualUseCase> executeManualUseCaseProvider;

  private final Provider<LoadSimpleSceneUseCase> loadSimpleSceneUseCaseProvider;

  private final Provider<SwitchAutomationUseCase> switchAutomationUseCaseProvider;

  private final Provider<PreExecuteManualUseCase> preExecuteManualUseCaseProvider;

  private final Provider<OperateDelayExecutionUseCase> operateDelayExecutionUseCaseProvider;

  /**
   * Coroutine scope passed to the delegate unchanged, as the last argument.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  /**
   * Stores the providers without calling them, so creating the factory builds no use case; get()
   * later reads them in this parameter order.
   */
  public SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory(SceneOperateViewModelDelegateModule module, Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider, Provider<ExecuteManualUseCase> executeManualUseCaseProvider, Provider<LoadSimpleSceneUseCase> loadSimpleSceneUseCaseProvider, Provider<SwitchAutomationUseCase> switchAutomationUseCaseProvider, Provider<PreExecuteManualUseCase> preExecuteManualUseCaseProvider, Provider<OperateDelayExecutionUseCase> operateDelayExecutionUseCaseProvider, Provider<CoroutineScope> applicationScopeProvider) {
    this.module = module;
    this.loadSceneDetailUseCaseProvider = loadSceneDetailUseCaseProvider;
    this.executeManualUseCaseProvider = executeManualUseCaseProvider;
    this.loadSimpleSceneUseCaseProvider = loadSimpleSceneUseCaseProvider;
    this.switchAutomationUseCaseProvider = switchAutomationUseCaseProvider;
    this.preExecuteManualUseCaseProvider = preExecuteManualUseCaseProvider;
    this.operateDelayExecutionUseCaseProvider = operateDelayExecutionUseCaseProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public SceneOperateViewModelDelegate get() {
    // Reads each provider once per call, in field order, then hands the values to the static
    // method.
    return provideSceneOperateViewModelDelegate(module, loadSceneDetailUseCaseProvider.get(), executeManualUseCaseProvider.get(), loadSimpleSceneUseCaseProvider.get(), switchAutomationUseCaseProvider.get(), preExecuteManualUseCaseProvider.get(), operateDelayExecutionUseCaseProvider.get(), applicationScopeProvider.get());
  }

  public static SceneOperateViewModelDelegate provideSceneOperateViewModelDelegate(SceneOperateViewModelDelegateModule instance, LoadSceneDetailUseCase loadSceneDetailUseCase, ExecuteManualUseCase executeManualUseCase, LoadSimpleSceneUseCase loadSimpleSceneUseCase, SwitchAutomationUseCase switchAutomationUseCase, PreExecuteManualUseCase preExecuteManualUseCase, OperateDelayExecutionUseCase operateDelayExecutionUseCase, CoroutineScope applicationScope) {
    // If the module returns null, this throws instead of handing null to the view model.
    return Preconditions.checkNotNullFromProvides(instance.provideSceneOperateViewModelDelegate(loadSceneDetailUseCase, executeManualUseCase, loadSimpleSceneUseCase, switchAutomationUseCase, preExecuteManualUseCase, operateDelayExecutionUseCase, applicationScope));
  }
}
