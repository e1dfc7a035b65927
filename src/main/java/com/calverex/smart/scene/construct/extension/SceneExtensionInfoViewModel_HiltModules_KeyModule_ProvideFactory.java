/*
 * Gives Dagger SceneExtensionInfoViewModel's key string through a Factory. Both get() and the
 * static provide() return the KeyModule name.
 */
package com.calverex.smart.scene.construct.extension;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SceneExtensionInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SceneExtensionInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws rather than pass a null from the module on.
    return Preconditions.checkNotNullFromProvides(SceneExtensionInfoViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Class initialisation creates the single instance on the first create() call, and every later
   * call reuses it.
   */
  private static final class InstanceHolder {
    private static final SceneExtensionInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SceneExtensionInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
