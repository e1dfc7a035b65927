package com.calverex.smart.scene.action.delay;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DelayViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Static so callers can get the key without an instance; get() only forwards here.
   */
  public static String provide() {
    // The key string from KeyModule goes through Preconditions.checkNotNullFromProvides before it is handed out, so the
    // caller receives the checked value rather than the raw one.
    return Preconditions.checkNotNullFromProvides(DelayViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder class lets the single shared instance be created lazily, the first time INSTANCE is
   * read.
   */
  private static final class InstanceHolder {
    private static final DelayViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DelayViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
