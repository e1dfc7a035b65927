/*
 * Dagger factory for KeyModule's key string. get() and the static provide() both return
 * ExceptionDetailViewModel's class name, and create() hands out one instance shared by every
 * caller.
 */
package com.calverex.smart.scene.record.exception;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, which the constant
    // returned here never is.
    return Preconditions.checkNotNullFromProvides(ExceptionDetailViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
