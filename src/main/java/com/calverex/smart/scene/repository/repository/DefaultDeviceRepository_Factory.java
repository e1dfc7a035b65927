/*
 * Supplies DefaultDeviceRepository objects to Dagger: each get() resolves an ISceneService and a
 * DeviceDataSource from the two stored providers and hands them to the static newInstance(), which
 * calls the constructor. No instance is kept, so each get() yields a new repository.
 */
package com.calverex.smart.scene.repository.repository;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.source.DeviceDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultDeviceRepository_Factory implements Factory<DefaultDeviceRepository> {
  private Provider<ISceneService> serviceProvider;

  private Provider<DeviceDataSource> deviceDataSourceProvider;

  public DefaultDeviceRepository_Factory(Provider<ISceneService> serviceProvider,
      Provider<DeviceDataSource> deviceDataSourceProvider) {
    this.serviceProvider = serviceProvider;
    this.deviceDataSourceProvider = deviceDataSourceProvider;
  }

  @Override
  public DefaultDeviceRepository get() {
    // Java evaluates arguments left to right, so the service provider is always queried before the
    // data-source provider.
    return newInstance(serviceProvider.get(), deviceDataSourceProvider.get());
  }

  public static DefaultDeviceRepository newInstance(ISceneService service,
      DeviceDataSource deviceDataSource) {
    return new DefaultDeviceRepository(service, deviceDataSource);
  }
}
