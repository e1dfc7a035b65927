/*
 * Turns LightSceneStepRhythmSceneViewModel_HiltModules.KeyModule.provide into a Dagger factory for
 * the view-model key string.
 */
package com.calverex.smart.light.scene.plug.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LightSceneStepRhythmSceneViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKey();
  }

  public static String provideKey() {
    // A null from the module method raises an exception here instead of reaching the key set.
    return Preconditions.checkNotNullFromProvides(LightSceneStepRhythmSceneViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Shared instance, created only when the nested holder class is first initialised.
     */
    private static final LightSceneStepRhythmSceneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LightSceneStepRhythmSceneViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
