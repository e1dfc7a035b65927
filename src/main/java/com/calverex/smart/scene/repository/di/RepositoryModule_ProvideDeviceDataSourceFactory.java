/*
 * Supplies a DeviceDataSource by calling the module's provideDeviceDataSource, which takes no
 * inputs, so this factory holds only the module.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.source.DeviceDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideDeviceDataSourceFactory implements Factory<DeviceDataSource> {
  private RepositoryModule module;

  public static DeviceDataSource provideDeviceDataSource(RepositoryModule instance) {
    // A null return from the module fails here with a NullPointerException instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceDataSource());
  }

  @Override
  public DeviceDataSource get() {
    return provideDeviceDataSource(module);
  }
}
