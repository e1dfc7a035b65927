/*
 * Dagger factory for LightSceneCreateVM that combines a SavedStateHandle with the icon and Vas
 * repositories. The constructor only stores the three providers, and nothing is resolved until
 * get() is called.
 */
package com.calverex.smart.light.scene.plug.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.calverex.smart.light.scene.api.repository.LightSceneIconRepository;
import com.calverex.smart.light.scene.api.repository.LightSceneVasRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LightSceneCreateVM_Factory implements Factory<LightSceneCreateVM> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<LightSceneIconRepository> iconRepositoryProvider;

  private final Provider<LightSceneVasRepository> vasRepositoryProvider;

  public LightSceneCreateVM_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<LightSceneIconRepository> iconRepositoryProvider,
      Provider<LightSceneVasRepository> vasRepositoryProvider) {
    this.handleProvider = handleProvider;
    this.iconRepositoryProvider = iconRepositoryProvider;
    this.vasRepositoryProvider = vasRepositoryProvider;
  }

  @Override
  public LightSceneCreateVM get() {
    // Each call asks every provider afresh and passes the results in constructor order: handle,
    // icon repository, Vas repository. The three types differ, so a mixed-up order would fail to
    // compile.
    return newInstance(handleProvider.get(), iconRepositoryProvider.get(), vasRepositoryProvider.get());
  }

  /**
   * Static entry point that builds the view model directly from dependencies the caller already
   * holds.
   */
  public static LightSceneCreateVM newInstance(SavedStateHandle handle,
      LightSceneIconRepository iconRepository, LightSceneVasRepository vasRepository) {
    return new LightSceneCreateVM(handle, iconRepository, vasRepository);
  }
}
