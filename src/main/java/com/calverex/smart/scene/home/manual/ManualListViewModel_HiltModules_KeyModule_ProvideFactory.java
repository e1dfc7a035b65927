/*
 * Wraps the provide method of ManualListViewModel's key module as a Dagger Factory of String, so
 * the view model's key can join Hilt's key set.
 */
package com.calverex.smart.scene.home.manual;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ManualListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // Throws if the module method returns null, which keeps a null out of the key set.
    return Preconditions.checkNotNullFromProvides(ManualListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ManualListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManualListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
