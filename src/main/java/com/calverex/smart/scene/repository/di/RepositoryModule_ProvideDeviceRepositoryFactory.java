/*
 * Creates a DeviceRepository by pulling the scene service and a DeviceDataSource from their
 * providers and passing both to the module's provideDeviceRepository.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.repository.api.DeviceRepository;
import com.calverex.smart.scene.source.DeviceDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideDeviceRepositoryFactory implements Factory<DeviceRepository> {
  private RepositoryModule module;

  private Provider<ISceneService> serviceProvider;

  private Provider<DeviceDataSource> sourceProvider;

  /**
   * This static entry point takes dependencies that are already resolved, so a caller can run the
   * module method without a factory instance. It still rejects a null result.
   */
  public static DeviceRepository provideDeviceRepository(RepositoryModule instance,
      ISceneService service, DeviceDataSource source) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceRepository(service, source));
  }

  @Override
  public DeviceRepository get() {
    // The service is fetched before the data source, following Java's left-to-right argument
    // order.
    return provideDeviceRepository(module, serviceProvider.get(), sourceProvider.get());
  }
}
