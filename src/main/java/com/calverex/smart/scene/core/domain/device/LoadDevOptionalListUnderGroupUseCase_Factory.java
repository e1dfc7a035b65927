/*
 * Builds LoadDevOptionalListUnderGroupUseCase for injection from a DeviceRepository and a
 * CoroutineDispatcher, each fetched from a provider at the moment get is called.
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
public final class LoadDevOptionalListUnderGroupUseCase_Factory implements Factory<LoadDevOptionalListUnderGroupUseCase> {
  private Provider<DeviceRepository> deviceRepositoryProvider;

  private Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Because the providers are resolved inside get rather than once up front, every request sees
   * the providers' current results and gets its own use case object.
   */
  @Override
  public LoadDevOptionalListUnderGroupUseCase get() {
    return newInstance(deviceRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadDevOptionalListUnderGroupUseCase newInstance(DeviceRepository deviceRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadDevOptionalListUnderGroupUseCase(deviceRepository, dispatcher);
  }
}
