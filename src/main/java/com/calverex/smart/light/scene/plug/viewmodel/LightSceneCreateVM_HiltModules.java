/*
 * Makes LightSceneCreateVM known to Hilt: KeyModule, in the activity-retained component, puts the
 * view model's class name into the set of Hilt view model keys, and BindsModule sits in the view
 * model component.
 */
package com.calverex.smart.light.scene.plug.viewmodel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoSet;

@OriginatingElement(
    topLevelClass = LightSceneCreateVM.class
)
public final class LightSceneCreateVM_HiltModules {
  private LightSceneCreateVM_HiltModules() {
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
      // The key is compared with the class's fully qualified name, so it must change with any
      // rename or move of LightSceneCreateVM.
      return "com.calverex.smart.light.scene.plug.viewmodel.LightSceneCreateVM";
    }
  }
}
