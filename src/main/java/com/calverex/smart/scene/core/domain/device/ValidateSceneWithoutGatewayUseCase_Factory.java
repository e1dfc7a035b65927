/*
 * Supplies ValidateSceneWithoutGatewayUseCase through Dagger's Factory interface using only a
 * DeviceRepository and a dispatcher, with no ExtRepository as in ValidateSceneUseCase_Factory.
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
public final class ValidateSceneWithoutGatewayUseCase_Factory implements Factory<ValidateSceneWithoutGatewayUseCase> {
  private Provider<DeviceRepository> deviceRepositoryProvider;

  private Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Resolves both providers on each call, so repeated requests receive distinct use case objects.
   */
  @Override
  public ValidateSceneWithoutGatewayUseCase get() {
    return newInstance(deviceRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static entry point that forwards its two arguments straight to the constructor.
   */
  public static ValidateSceneWithoutGatewayUseCase newInstance(
      DeviceRepository deviceRepository, CoroutineDispatcher dispatcher) {
    return new ValidateSceneWithoutGatewayUseCase(deviceRepository, dispatcher);
  }
}
