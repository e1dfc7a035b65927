/*
 * Builds DelayViewModel objects from a LoadEditSceneUseCase and an UpdateEditActionUseCase. The
 * factory holds one Provider for each dependency. get() asks both providers for a value and passes
 * the two values to newInstance, which calls the view-model constructor. create() is a static
 * route to the constructor, and newInstance() lets a caller pass ready-made use cases without
 * providers.
 */
package com.calverex.smart.scene.action.delay;

import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DelayViewModel_Factory implements Factory<DelayViewModel> {
  private Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  private Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider;

  public DelayViewModel_Factory(Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider) {
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
    this.updateEditActionUseCaseProvider = updateEditActionUseCaseProvider;
  }

  public static DelayViewModel_Factory create(
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider) {
    return new DelayViewModel_Factory(loadEditSceneUseCaseProvider, updateEditActionUseCaseProvider);
  }

  @Override
  public DelayViewModel get() {
    // Both providers are resolved again on every call. Whether two view models share a use case
    // therefore depends on how the providers are scoped, not on this factory.
    return newInstance(loadEditSceneUseCaseProvider.get(), updateEditActionUseCaseProvider.get());
  }

  public static DelayViewModel newInstance(LoadEditSceneUseCase loadEditSceneUseCase,
      UpdateEditActionUseCase updateEditActionUseCase) {
    return new DelayViewModel(loadEditSceneUseCase, updateEditActionUseCase);
  }
}
