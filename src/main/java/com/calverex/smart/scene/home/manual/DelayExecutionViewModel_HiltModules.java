/*
 * Registers DelayExecutionViewModel with Hilt's view model support. The key module contributes the
 * class's fully qualified name into the key set bound in ActivityRetainedComponent, and an empty
 * binds module is installed in ViewModelComponent.
 */
package com.calverex.smart.scene.home.manual;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoSet;

@OriginatingElement(
    topLevelClass = DelayExecutionViewModel.class
)
public final class DelayExecutionViewModel_HiltModules {
  private DelayExecutionViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }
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

      // The value is the view model's fully qualified class name, which Hilt uses as its key, so
      // it must follow any rename or move of the class.
      return "com.calverex.smart.scene.home.manual.DelayExecutionViewModel";
    }
  }
}
