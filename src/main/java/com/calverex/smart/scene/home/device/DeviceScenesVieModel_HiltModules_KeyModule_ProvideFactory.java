/*
 * Dagger factory for KeyModule's provide method that hands out the key string; create returns one
 * shared instance, and get and provide both delegate to KeyModule.provide.
 */
package com.calverex.smart.scene.home.device;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceScenesVieModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DeviceScenesVieModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class initializes INSTANCE lazily and thread-safely on first access, through the
    // JVM's class initialization.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide returns null, so a null key never enters the multibound set.
    return Preconditions.checkNotNullFromProvides(DeviceScenesVieModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DeviceScenesVieModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceScenesVieModel_HiltModules_KeyModule_ProvideFactory();
  }
}
