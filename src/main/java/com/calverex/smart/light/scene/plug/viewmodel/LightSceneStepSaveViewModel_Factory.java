/*
 * Dagger factory for LightSceneStepSaveViewModel, which needs only the Application, a
 * SavedStateHandle and the icon repository. Providers are stored at construction and called on
 * each get().
 */
package com.calverex.smart.light.scene.plug.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.calverex.smart.light.scene.api.repository.LightSceneIconRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LightSceneStepSaveViewModel_Factory implements Factory<LightSceneStepSaveViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> handleProvider;

  /**
   * The icon repository is the only repository this view model receives.
   */
  private final Provider<LightSceneIconRepository> iconRepositoryProvider;

  public LightSceneStepSaveViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> handleProvider,
      Provider<LightSceneIconRepository> iconRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.handleProvider = handleProvider;
    this.iconRepositoryProvider = iconRepositoryProvider;
  }

  @Override
  public LightSceneStepSaveViewModel get() {
    // Arguments follow the constructor's order: application, handle, icon repository.
    return newInstance(applicationProvider.get(), handleProvider.get(), iconRepositoryProvider.get());
  }

  /**
   * Builds the view model from dependencies the caller already has, bypassing the providers.
   */
  public static LightSceneStepSaveViewModel newInstance(Application application,
      SavedStateHandle handle, LightSceneIconRepository iconRepository) {
    return new LightSceneStepSaveViewModel(application, handle, iconRepository);
  }
}
