/*
 * Produces ValidateSceneUseCase objects from a DeviceRepository, an ExtRepository and a
 * CoroutineDispatcher, which are pulled from three providers and passed in that order to the
 * constructor.
 */
package com.calverex.smart.scene.core.domain.device;

import com.calverex.smart.scene.repository.api.DeviceRepository;
import com.calverex.smart.scene.repository.api.ExtRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ValidateSceneUseCase_Factory implements Factory<ValidateSceneUseCase> {
  private Provider<DeviceRepository> deviceRepositoryProvider;

  /**
   * This extra dependency is what separates it from ValidateSceneWithoutGatewayUseCase_Factory,
   * which needs only the repository and dispatcher.
   */
  private Provider<ExtRepository> extRepositoryProvider;

  private Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Every call resolves all three providers and returns a new use case.
   */
  @Override
  public ValidateSceneUseCase get() {
    return newInstance(deviceRepositoryProvider.get(), extRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ValidateSceneUseCase newInstance(DeviceRepository deviceRepository,
      ExtRepository extRepository, CoroutineDispatcher dispatcher) {
    return new ValidateSceneUseCase(deviceRepository, extRepository, dispatcher);
  }
}
