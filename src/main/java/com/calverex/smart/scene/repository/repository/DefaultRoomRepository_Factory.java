/*
 * Supplies DefaultRoomRepository objects to Dagger, each built around an IRoomTagUseCase: get()
 * resolves the use case from the stored provider and passes it to the static newInstance(), so
 * every get() returns a new repository.
 */
package com.calverex.smart.scene.repository.repository;

import com.calverex.smart.family.usecase.interf.IRoomTagUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultRoomRepository_Factory implements Factory<DefaultRoomRepository> {
  private Provider<IRoomTagUseCase> roomTagUseCaseProvider;

  public DefaultRoomRepository_Factory(Provider<IRoomTagUseCase> roomTagUseCaseProvider) {
    this.roomTagUseCaseProvider = roomTagUseCaseProvider;
  }

  @Override
  public DefaultRoomRepository get() {
    // The use case is fetched at this point, not when the factory is created.
    return newInstance(roomTagUseCaseProvider.get());
  }

  public static DefaultRoomRepository newInstance(IRoomTagUseCase roomTagUseCase) {
    return new DefaultRoomRepository(roomTagUseCase);
  }
}
