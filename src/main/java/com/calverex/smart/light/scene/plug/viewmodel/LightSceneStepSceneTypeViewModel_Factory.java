/*
 * Dagger factory for LightSceneStepSceneTypeViewModel that combines the Application and a
 * SavedStateHandle with the rhythm, general scene and Vas repositories. It stores five providers
 * and resolves them only when get() is called.
 */
package com.calverex.smart.light.scene.plug.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.calverex.smart.light.scene.api.repository.LightSceneRepository;
import com.calverex.smart.light.scene.api.repository.LightSceneRhythmRepository;
import com.calverex.smart.light.scene.api.repository.LightSceneVasRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LightSceneStepSceneTypeViewModel_Factory implements Factory<LightSceneStepSceneTypeViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> handleProvider;

  /**
   * The repository providers are held in the same order as the constructor's repository
   * parameters: rhythm, general, then Vas.
   */
  private final Provider<LightSceneRhythmRepository> rhythmRepositoryProvider;

  private final Provider<LightSceneRepository> repositoryProvider;

  private final Provider<LightSceneVasRepository> vasRepositoryProvider;

  public LightSceneStepSceneTypeViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> handleProvider,
      Provider<LightSceneRhythmRepository> rhythmRepositoryProvider,
      Provider<LightSceneRepository> repositoryProvider,
      Provider<LightSceneVasRepository> vasRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.handleProvider = handleProvider;
    this.rhythmRepositoryProvider = rhythmRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.vasRepositoryProvider = vasRepositoryProvider;
  }

  @Override
  public LightSceneStepSceneTypeViewModel get() {
    // Each call resolves all five providers in constructor order and returns a new view model
    // instance.
    return newInstance(applicationProvider.get(), handleProvider.get(), rhythmRepositoryProvider.get(), repositoryProvider.get(), vasRepositoryProvider.get());
  }

  /**
   * Static constructor wrapper that get() uses, also callable directly with prepared dependencies.
   */
  public static LightSceneStepSceneTypeViewModel newInstance(Application application,
      SavedStateHandle handle, LightSceneRhythmRepository rhythmRepository,
      LightSceneRepository repository, LightSceneVasRepository vasRepository) {
    return new LightSceneStepSceneTypeViewModel(application, handle, rhythmRepository, repository, vasRepository);
  }
}
