/*
 * Supplies, through Dagger's Factory interface, the String key returned by
 * GeofencingModeViewModel_HiltModules.KeyModule.provide(). The instance get() just delegates to
 * the static provideKey(), so both paths yield the same key.
 */
package com.calverex.smart.scene.condition.geofencing;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GeofencingModeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKey();
  }

  /**
   * If provide() returned null, checkNotNullFromProvides would throw a NullPointerException
   * instead of returning it.
   */
  public static String provideKey() {
    // Preconditions.checkNotNullFromProvides: key from KeyModule.provide() is passed through it before
    // being handed to the graph as the view-model key.
    return Preconditions.checkNotNullFromProvides(GeofencingModeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GeofencingModeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GeofencingModeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
