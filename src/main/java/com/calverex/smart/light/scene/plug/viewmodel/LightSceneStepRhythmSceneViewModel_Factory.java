/*
 * Dagger factory for LightSceneStepRhythmSceneViewModel that wires the Application, a
 * SavedStateHandle and five repositories: icon, detail, room, rhythm and location. Its fields hold
 * only providers, which are resolved on every get(), so building the factory creates no
 * repositories.
 */
package com.calverex.smart.light.scene.plug.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.calverex.smart.light.scene.api.repository.LightSceneDetailRepository;
import com.calverex.smart.light.scene.api.repository.LightSceneIconRepository;
import com.calverex.smart.light.scene.api.repository.LightSceneLocationRepository;
import com.calverex.smart.light.scene.api.repository.LightSceneRhythmRepository;
import com.calverex.smart.light.scene.api.repository.LightSceneRoomRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LightSceneStepRhythmSceneViewModel_Factory implements Factory<LightSceneStepRhythmSceneViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<LightSceneIconRepository> iconRepositoryProvider;

  private final Provider<LightSceneDetailRepository> detailRepositoryProvider;

  private final Provider<LightSceneRoomRepository> roomRepositoryProvider;

  /**
   * The rhythm and location repositories set this factory apart from the normal-scene one, which
   * takes the Vas and general scene repositories instead.
   */
  private final Provider<LightSceneRhythmRepository> rhythmRepositoryProvider;

  private final Provider<LightSceneLocationRepository> locationRepositoryProvider;

  public LightSceneStepRhythmSceneViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> handleProvider,
      Provider<LightSceneIconRepository> iconRepositoryProvider,
      Provider<LightSceneDetailRepository> detailRepositoryProvider,
      Provider<LightSceneRoomRepository> roomRepositoryProvider,
      Provider<LightSceneRhythmRepository> rhythmRepositoryProvider,
      Provider<LightSceneLocationRepository> locationRepositoryProvider) {
    // Stores each provider unchanged; none is called until get().
    this.applicationProvider = applicationProvider;
    this.handleProvider = handleProvider;
    this.iconRepositoryProvider = iconRepositoryProvider;
    this.detailRepositoryProvider = detailRepositoryProvider;
    this.roomRepositoryProvider = roomRepositoryProvider;
    this.rhythmRepositoryProvider = rhythmRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public LightSceneStepRhythmSceneViewModel get() {
    // All seven providers are called in the constructor's parameter order each time. If any
    // provider throws, no view model is created.
    return newInstance(applicationProvider.get(), handleProvider.get(), iconRepositoryProvider.get(), detailRepositoryProvider.get(), roomRepositoryProvider.get(), rhythmRepositoryProvider.get(), locationRepositoryProvider.get());
  }

  /**
   * Lets code that already holds the dependencies create the view model without going through
   * providers.
   */
  public static LightSceneStepRhythmSceneViewModel newInstance(Application application,
      SavedStateHandle handle, LightSceneIconRepository iconRepository,
      LightSceneDetailRepository detailRepository, LightSceneRoomRepository roomRepository,
      LightSceneRhythmRepository rhythmRepository, LightSceneLocationRepository locationRepository) {
    return new LightSceneStepRhythmSceneViewModel(application, handle, iconRepository, detailRepository, roomRepository, rhythmRepository, locationRepository);
  }
}
