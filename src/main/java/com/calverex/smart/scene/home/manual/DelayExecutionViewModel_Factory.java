/*
 * Builds DelayExecutionViewModel instances for Dagger. It holds one provider per constructor
 * dependency, and on each get it resolves all three providers and passes the results, in
 * constructor order, through newInstance to the view model.
 */
package com.calverex.smart.scene.home.manual;

import com.calverex.smart.scene.core.domain.home.LoadLastExecutionDelayTimeConfig;
import com.calverex.smart.scene.core.domain.home.OperateDelayExecutionUseCase;
import com.calverex.smart.scene.core.domain.home.WriteExecutionDelayTimeConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DelayExecutionViewModel_Factory implements Factory<DelayExecutionViewModel> {
  /**
   * The providers are only stored here, so building the factory creates none of the use cases;
   * they are resolved lazily in get.
   */
  private Provider<LoadLastExecutionDelayTimeConfig> loadLastDelayTimeConfigProvider;

  private Provider<WriteExecutionDelayTimeConfig> writeDelayTimeConfigProvider;

  private Provider<OperateDelayExecutionUseCase> operateDelayExecutionUseCaseProvider;

  public DelayExecutionViewModel_Factory(
      Provider<LoadLastExecutionDelayTimeConfig> loadLastDelayTimeConfigProvider,
      Provider<WriteExecutionDelayTimeConfig> writeDelayTimeConfigProvider,
      Provider<OperateDelayExecutionUseCase> operateDelayExecutionUseCaseProvider) {
    this.loadLastDelayTimeConfigProvider = loadLastDelayTimeConfigProvider;
    this.writeDelayTimeConfigProvider = writeDelayTimeConfigProvider;
    this.operateDelayExecutionUseCaseProvider = operateDelayExecutionUseCaseProvider;
  }

  @Override
  public DelayExecutionViewModel get() {
    // Each call asks all three providers again, so whether the use cases are shared between view
    // models depends on their own bindings and not on this factory.
    return newInstance(loadLastDelayTimeConfigProvider.get(), writeDelayTimeConfigProvider.get(), operateDelayExecutionUseCaseProvider.get());
  }

  /**
   * Static path for callers that already hold the three dependencies; get also goes through it, so
   * there is a single construction path to the view model constructor.
   */
  public static DelayExecutionViewModel newInstance(
      LoadLastExecutionDelayTimeConfig loadLastDelayTimeConfig,
      WriteExecutionDelayTimeConfig writeDelayTimeConfig,
      OperateDelayExecutionUseCase operateDelayExecutionUseCase) {
    return new DelayExecutionViewModel(loadLastDelayTimeConfig, writeDelayTimeConfig, operateDelayExecutionUseCase);
  }
}
