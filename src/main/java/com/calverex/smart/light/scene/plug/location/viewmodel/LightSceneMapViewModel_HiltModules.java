/*
 * Registers LightSceneMapViewModel with Hilt through two modules: one installed in the view model
 * component, and one in the activity-retained component that adds the view model's class name to
 * Hilt's view model key set, which Hilt's view model factory checks before it builds the view
 * model.
 */
package com.calverex.smart.light.scene.plug.location.viewmodel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoSet;

@OriginatingElement(
    topLevelClass = LightSceneMapViewModel.class
)
public final class LightSceneMapViewModel_HiltModules {
  private LightSceneMapViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal LightSceneMapViewModel's fully qualified name.
      return "com.calverex.smart.light.scene.plug.location.viewmodel.LightSceneMapViewModel";
    }
  }
}
