/*
 * Supplies the String key from ChooseLinkageViewModel_HiltModules.KeyModule. get() delegates to
 * the static provide(), so both routes return the same checked value.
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
public final class ChooseLinkageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // The key is passed through Preconditions.checkNotNullFromProvides before returning, so callers receive the checked
    // value.
    return Preconditions.checkNotNullFromProvides(ChooseLinkageViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the JVM creates INSTANCE only when this nested class is first touched, which
   * gives one lazily built shared factory.
   */
  private static final class InstanceHolder {
    private static final ChooseLinkageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChooseLinkageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
