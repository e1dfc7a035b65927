/*
 * Supplies the LightSceneActionModel key string from KeyModule.provide as a Dagger factory.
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
public final class LightSceneActionModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKey();
  }

  public static String provideKey() {
    // checkNotNullFromProvides throws if the module method returns null, so get() never yields
    // null.
    return Preconditions.checkNotNullFromProvides(LightSceneActionModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialised only when INSTANCE is first read, which Java class loading
     * makes lazy.
     */
    private static final LightSceneActionModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LightSceneActionModel_HiltModules_KeyModule_ProvideFactory();
  }
}
