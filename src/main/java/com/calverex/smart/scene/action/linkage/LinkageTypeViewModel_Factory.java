/*
 * Builds LinkageTypeViewModel from a LoadEditSceneUseCase and a LoadLinkLightSceneUseCase. The
 * factory keeps a Provider for each. get() resolves both providers and passes the results to
 * newInstance, which calls the view-model constructor. create() wraps the constructor, and
 * newInstance() accepts ready-made use cases directly.
 */
package com.calverex.smart.scene.action.linkage;

import com.calverex.smart.scene.core.domain.action.LoadLinkLightSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LinkageTypeViewModel_Factory implements Factory<LinkageTypeViewModel> {
  private Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  private Provider<LoadLinkLightSceneUseCase> loadLinkLightSceneUseCaseProvider;

  public LinkageTypeViewModel_Factory(Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<LoadLinkLightSceneUseCase> loadLinkLightSceneUseCaseProvider) {
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
    this.loadLinkLightSceneUseCaseProvider = loadLinkLightSceneUseCaseProvider;
  }

  public static LinkageTypeViewModel_Factory create(
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<LoadLinkLightSceneUseCase> loadLinkLightSceneUseCaseProvider) {
    return new LinkageTypeViewModel_Factory(loadEditSceneUseCaseProvider, loadLinkLightSceneUseCaseProvider);
  }

  @Override
  public LinkageTypeViewModel get() {
    // The edit-scene provider is resolved before the link-light provider because arguments are
    // evaluated left to right. Both are resolved anew on every call.
    return newInstance(loadEditSceneUseCaseProvider.get(), loadLinkLightSceneUseCaseProvider.get());
  }

  public static LinkageTypeViewModel newInstance(LoadEditSceneUseCase loadEditSceneUseCase,
      LoadLinkLightSceneUseCase loadLinkLightSceneUseCase) {
    return new LinkageTypeViewModel(loadEditSceneUseCase, loadLinkLightSceneUseCase);
  }
}
