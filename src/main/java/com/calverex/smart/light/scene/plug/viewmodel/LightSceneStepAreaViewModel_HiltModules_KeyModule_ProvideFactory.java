package com.calverex.smart.light.scene.plug.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LightSceneStepAreaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.d(LightSceneStepAreaViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LightSceneStepAreaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LightSceneStepAreaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
