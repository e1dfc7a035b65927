/*
 * Returns the String key from LinkageTypeViewModel_HiltModules.KeyModule. get() simply forwards to
 * the static provide(), so both routes yield the same checked value.
 */
package com.calverex.smart.scene.action.linkage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LinkageTypeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // The KeyModule key passes through Preconditions.checkNotNullFromProvides first, so callers get the checked value.
    return Preconditions.checkNotNullFromProvides(LinkageTypeViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: INSTANCE is created only when this nested class is first loaded, which gives one
   * shared factory built lazily by the JVM.
   */
  private static final class InstanceHolder {
    private static final LinkageTypeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LinkageTypeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
