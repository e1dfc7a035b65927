/*
 * Supplies RefreshFamilyAllRoomTags objects, built from a RoomRepository and a CoroutineDispatcher
 * rather than the SceneRepository used by the other factories here. get() resolves both providers
 * and hands off to newInstance.
 */
package com.calverex.smart.scene.core.domain.home;

import com.calverex.smart.scene.repository.api.RoomRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RefreshFamilyAllRoomTags_Factory implements Factory<RefreshFamilyAllRoomTags> {
  private Provider<RoomRepository> roomRepositoryProvider;

  private Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public RefreshFamilyAllRoomTags_Factory(Provider<RoomRepository> roomRepositoryProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.roomRepositoryProvider = roomRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public RefreshFamilyAllRoomTags get() {
    // Both providers are consulted on every call, so a new RefreshFamilyAllRoomTags is made each
    // time.
    return newInstance(roomRepositoryProvider.get(), coroutineDispatcherProvider.get());
  }

  public static RefreshFamilyAllRoomTags newInstance(RoomRepository roomRepository,
      CoroutineDispatcher coroutineDispatcher) {
    // Takes the resolved values directly, so callers can build one without providers.
    return new RefreshFamilyAllRoomTags(roomRepository, coroutineDispatcher);
  }
}
