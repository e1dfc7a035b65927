/*
 * Factory<String> that supplies the view-model key string from KeyModule.provide. get() delegates
 * to the static provideKey, which calls the module method and null-checks its result.
 */
package com.calverex.smart.scene.auto.app.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AutoSceneViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKey();
  }

  public static String provideKey() {
    // Preconditions.checkNotNullFromProvides wraps the module result, so a null key fails here instead of later.
    return Preconditions.checkNotNullFromProvides(AutoSceneViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder class, so the single INSTANCE is created only when the holder is first accessed, by
   * Java's lazy class-initialization rules.
   */
  private static final class InstanceHolder {
    private static final AutoSceneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AutoSceneViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
