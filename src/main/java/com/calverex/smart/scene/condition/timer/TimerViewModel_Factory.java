/*
 * Factory that builds a TimerViewModel from a use case for loading the scene being edited, a use
 * case for updating an edited condition, and a Context. get() pulls one value from each provider
 * in constructor order and passes them to newInstance. newInstance can also be called directly
 * with ready-made values, bypassing the providers.
 */
package com.calverex.smart.scene.condition.timer;

import android.content.Context;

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
public final class TimerViewModel_Factory implements Factory<TimerViewModel> {
  private Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  private Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider;

  private Provider<Context> contextProvider;

  public TimerViewModel_Factory(Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider,
      Provider<Context> contextProvider) {
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
    this.updateEditConditionUseCaseProvider = updateEditConditionUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TimerViewModel get() {
    // Each call asks every provider again, so each get() yields a new TimerViewModel. Whether the
    // use cases are shared between view models depends on how their providers are scoped.
    return newInstance(loadEditSceneUseCaseProvider.get(), updateEditConditionUseCaseProvider.get(), contextProvider.get());
  }

  public static TimerViewModel newInstance(LoadEditSceneUseCase loadEditSceneUseCase,
      UpdateEditConditionUseCase updateEditConditionUseCase, Context context) {
    // The argument order matches the TimerViewModel constructor: the load use case, then the
    // update use case, then the context.
    return new TimerViewModel(loadEditSceneUseCase, updateEditConditionUseCase, context);
  }
}
