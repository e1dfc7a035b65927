/*
 * Gives Dagger the key string from KeyModule.provide(). One instance serves all callers, created
 * by the holder class the first time create() is used. Both get() and provideKey() reject a null
 * result.
 */
package com.calverex.smart.scene.home.automation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AutomationListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKey();
  }

  public static AutomationListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideKey() {
    return Preconditions.checkNotNullFromProvides(AutomationListViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM creates this holder's instance only when create() first touches the class.
   */
  private static final class InstanceHolder {
    private static final AutomationListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AutomationListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
