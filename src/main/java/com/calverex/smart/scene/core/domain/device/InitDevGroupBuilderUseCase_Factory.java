/*
 * Builds InitDevGroupBuilderUseCase objects for Dagger by pulling a DeviceRepository and a
 * CoroutineDispatcher from two providers and passing them to the use case's constructor.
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
public final class InitDevGroupBuilderUseCase_Factory implements Factory<InitDevGroupBuilderUseCase> {
  private Provider<DeviceRepository> deviceRepositoryProvider;

  private Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Each call resolves both providers anew and constructs a new use case, and this factory caches
   * nothing between calls.
   */
  @Override
  public InitDevGroupBuilderUseCase get() {
    return newInstance(deviceRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static InitDevGroupBuilderUseCase newInstance(DeviceRepository deviceRepository,
      CoroutineDispatcher dispatcher) {
    return new InitDevGroupBuilderUseCase(deviceRepository, dispatcher);
  }
}
