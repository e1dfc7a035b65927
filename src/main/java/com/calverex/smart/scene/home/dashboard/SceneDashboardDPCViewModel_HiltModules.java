/*
 * Registers SceneDashboardDPCViewModel with Hilt's view model lookup. BindsModule, in the view
 * model component, adds the view model to a map keyed by its full class name. KeyModule, in the
 * activity-retained component, adds that same name to the key set.
 */
package com.calverex.smart.scene.home.dashboard;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = SceneDashboardDPCViewModel.class
)
public final class SceneDashboardDPCViewModel_HiltModules {
  private SceneDashboardDPCViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must equal the string KeyModule.provide() returns, or the map entry and the key set
     * would name different view models.
     */
    @Binds
    @IntoMap
    @StringKey("com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SceneDashboardDPCViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel";
    }
  }
}
