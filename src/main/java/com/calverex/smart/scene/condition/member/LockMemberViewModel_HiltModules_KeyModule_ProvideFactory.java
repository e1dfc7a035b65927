/*
 * Produces the String key from LockMemberViewModel_HiltModules.KeyModule.provide() through
 * Dagger's Factory interface, with get() and the static provideKey() returning the same value.
 */
package com.calverex.smart.scene.condition.member;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LockMemberViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKey();
  }

  /**
   * A null from provide() makes checkNotNullFromProvides throw NullPointerException, so a null key
   * never reaches callers.
   */
  public static String provideKey() {
    // Preconditions.checkNotNullFromProvides: provided key passes through it before being returned.
    return Preconditions.checkNotNullFromProvides(LockMemberViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LockMemberViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LockMemberViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
