/*
 * Sets SceneHomeViewModel's loadGuideBannerSceneUseCase field after the view model is constructed.
 * injectMembers asks the provider for a value on each call and hands it to the static injector.
 * Code that already holds a value may call that injector directly. The field is assigned directly
 * rather than by reflection, so it has to stay accessible from this package.
 */
package com.calverex.smart.scene.home.tab;

import com.calverex.smart.scene.core.domain.home.LoadGuideBannerSceneUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SceneHomeViewModel_MembersInjector implements MembersInjector<SceneHomeViewModel> {
  private final Provider<LoadGuideBannerSceneUseCase> loadGuideBannerSceneUseCaseProvider;

  public SceneHomeViewModel_MembersInjector(Provider<LoadGuideBannerSceneUseCase> loadGuideBannerSceneUseCaseProvider) {
    this.loadGuideBannerSceneUseCaseProvider = loadGuideBannerSceneUseCaseProvider;
  }

  @Override
  public void injectMembers(SceneHomeViewModel instance) {
    injectLoadGuideBannerSceneUseCase(instance, loadGuideBannerSceneUseCaseProvider.get());
  }

  @InjectedFieldSignature("com.calverex.smart.scene.home.tab.SceneHomeViewModel.loadGuideBannerSceneUseCase")
  public static void injectLoadGuideBannerSceneUseCase(SceneHomeViewModel instance, LoadGuideBannerSceneUseCase loadGuideBannerSceneUseCase) {
    instance.loadGuideBannerSceneUseCase = loadGuideBannerSceneUseCase;
  }
}
