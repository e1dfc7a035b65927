/*
 * Supplies LoadLightActionDeviceDpListUseCase to the dependency graph: get pulls one repository
 * and one dispatcher from providers, and newInstance constructs the use case from them.
 */
package com.calverex.smart.scene.core.domain.device;

import com.calverex.smart.scene.repository.api.DeviceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoadLightActionDeviceDpListUseCase_Factory implements Factory<LoadLightActionDeviceDpListUseCase> {
  private Provider<DeviceRepository> deviceRepositoryProvider;

  private Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * A new use case is built per call, so two injections of this type share dependencies only if
   * the providers return shared objects.
   */
  @Override
  public LoadLightActionDeviceDpListUseCase get() {
    return newInstance(deviceRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadLightActionDeviceDpListUseCase newInstance(DeviceRepository deviceRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadLightActionDeviceDpListUseCase(deviceRepository, dispatcher);
  }
}
