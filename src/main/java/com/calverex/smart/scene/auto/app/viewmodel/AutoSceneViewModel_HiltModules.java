/*
 * Groups the two Hilt modules for AutoSceneViewModel under a holder class whose private
 * constructor keeps it from being instantiated.
 */
package com.calverex.smart.scene.auto.app.viewmodel;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoSet;

@OriginatingElement(
    topLevelClass = AutoSceneViewModel.class
)
public final class AutoSceneViewModel_HiltModules {
  private AutoSceneViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes a string equal to AutoSceneViewModel's fully qualified class name to the Hilt
     * view-model key set, in the activity-retained component.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.calverex.smart.scene.auto.app.viewmodel.AutoSceneViewModel";
    }
  }

  /**
   * Installed in ViewModelComponent but declares no bindings of its own here.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
