/*
 * Builds DefaultLightSceneRoomRepository objects that need a CoroutineDispatcher. The constructor
 * stores a dispatcher provider, and each get() asks that provider for a dispatcher and passes it
 * to newInstance(), which calls the one-argument constructor.
 */
package com.calverex.smart.light.scene.core.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultLightSceneRoomRepository_Factory implements Factory<DefaultLightSceneRoomRepository> {
  private Provider<CoroutineDispatcher> dispatcherProvider;

  public DefaultLightSceneRoomRepository_Factory(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DefaultLightSceneRoomRepository get() {
    // The provider is queried on every call, so whether repositories share one dispatcher depends
    // on how that provider is scoped, not on this factory.
    return newInstance(dispatcherProvider.get());
  }

  public static DefaultLightSceneRoomRepository newInstance(CoroutineDispatcher dispatcher) {
    return new DefaultLightSceneRoomRepository(dispatcher);
  }
}
