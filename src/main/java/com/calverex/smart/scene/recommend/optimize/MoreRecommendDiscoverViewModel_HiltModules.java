/*
 * Wires MoreRecommendDiscoverViewModel into Hilt. BindsModule binds it as a ViewModel into the
 * view-model component's map, keyed by its fully qualified name. KeyModule contributes that name
 * to the key set in the activity-retained component. Hilt's view-model factory only builds classes
 * whose names appear in that set, so the two literals must stay identical.
 */
package com.calverex.smart.scene.recommend.optimize;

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
    topLevelClass = MoreRecommendDiscoverViewModel.class
)
public final class MoreRecommendDiscoverViewModel_HiltModules {
  /**
   * Namespace for the nested modules; the private constructor blocks instances.
   */
  private MoreRecommendDiscoverViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.calverex.smart.scene.recommend.optimize.MoreRecommendDiscoverViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MoreRecommendDiscoverViewModel vm);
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
      return "com.calverex.smart.scene.recommend.optimize.MoreRecommendDiscoverViewModel";
    }
  }
}
