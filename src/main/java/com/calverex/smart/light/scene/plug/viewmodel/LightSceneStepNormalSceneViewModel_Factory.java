/*
 * Dagger factory for LightSceneStepNormalSceneViewModel, which takes seven dependencies: the
 * Application, a SavedStateHandle and five repositories (icon, Vas, detail, room and the general
 * scene repository). The constructor only stores providers. get() resolves all seven and forwards
 * them to newInstance, which calls the view model's constructor.
 */
package com.calverex.smart.light.scene.plug.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.calverex.smart.light.scene.api.repository.LightSceneDetailRepository;
import com.calverex.smart.light.scene.api.repository.LightSceneIconRepository;
import com.calverex.smart.light.scene.api.repository.LightSceneRepository;
import com.calverex.smart.light.scene.api.repository.LightSceneRoomRepository;
import com.calverex.smart.light.scene.api.repository.LightSceneVasRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LightSceneStepNormalSceneViewModel_Factory implements Factory<LightSceneStepNormalSceneViewModel> {
  /**
   * Providers are kept rather than values, so building the factory creates no repository. Whether
   * each get() receives fresh or shared objects is up to each binding's scope.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<LightSceneIconRepository> iconRepositoryProvider;

  private final Provider<LightSceneVasRepository> vasRepositoryProvider;

  private final Provider<LightSceneDetailRepository> detailRepositoryProvider;

  private final Provider<LightSceneRoomRepository> roomRepositoryProvider;

  /**
   * The general LightSceneRepository comes last, matching the final constructor parameter.
   */
  private final Provider<LightSceneRepository> repositoryProvider;

  public LightSceneStepNormalSceneViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> handleProvider,
      Provider<LightSceneIconRepository> iconRepositoryProvider,
      Provider<LightSceneVasRepository> vasRepositoryProvider,
      Provider<LightSceneDetailRepository> detailRepositoryProvider,
      Provider<LightSceneRoomRepository> roomRepositoryProvider,
      Provider<LightSceneRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.handleProvider = handleProvider;
    this.iconRepositoryProvider = iconRepositoryProvider;
    this.vasRepositoryProvider = vasRepositoryProvider;
    this.detailRepositoryProvider = detailRepositoryProvider;
    this.roomRepositoryProvider = roomRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LightSceneStepNormalSceneViewModel get() {
    // Provider calls follow newInstance's parameter order. The five repository types are distinct,
    // so a mix-up fails to compile rather than passing the wrong object.
    return newInstance(applicationProvider.get(), handleProvider.get(), iconRepositoryProvider.get(), vasRepositoryProvider.get(), detailRepositoryProvider.get(), roomRepositoryProvider.get(), repositoryProvider.get());
  }

  /**
   * Usable without providers, for example to build the view model with hand-picked dependencies.
   */
  public static LightSceneStepNormalSceneViewModel newInstance(Application application,
      SavedStateHandle handle, LightSceneIconRepository iconRepository,
      LightSceneVasRepository vasRepository, LightSceneDetailRepository detailRepository,
      LightSceneRoomRepository roomRepository, LightSceneRepository repository) {
    return new LightSceneStepNormalSceneViewModel(application, handle, iconRepository, vasRepository, detailRepository, roomRepository, repository);
  }
}
