/*
 * Exposes KeyModule.provide as a Dagger Factory so the component can obtain the view model's key
 * string; get delegates to the static provide.
 */
package com.calverex.smart.light.scene.plug.dimming.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DimmingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provides method returns null, which this constant
    // string never does.
    return Preconditions.checkNotNullFromProvides(DimmingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The single shared instance is created when the holder class is first loaded.
     */
    private static final DimmingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DimmingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
